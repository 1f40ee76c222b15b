/*
 * Realm record pairing a language tag (Lang) with a piece of text; Services keeps a list of these
 * for its name, and getDefaultName picks one by comparing Lang with the device locale.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class Text extends RealmObject {
    @Expose
    private String Lang;
    @Expose
    private String Text;

    public Text() {
        //mandatory empty constructor
    }

    public String getLang() {
        return realmGet$Lang();
    }

    public void setLang(String Lang) {
        realmSet$Lang(Lang);
    }

    public String getText() {
        return realmGet$Text();
    }

    public void setText(String Text) {
        realmSet$Text(Text);
    }

    public String realmGet$Lang() {
        return Lang;
    }

    public String realmGet$Text() {
        return Text;
    }

    public void realmSet$Lang(String Lang) {
        this.Lang = Lang;
    }

    public void realmSet$Text(String Text) {
        this.Text = Text;
    }
}
