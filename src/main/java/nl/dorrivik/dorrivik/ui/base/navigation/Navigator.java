package nl.dorrivik.dorrivik.ui.base.navigation;

import android.content.Intent;
import android.support.v4.a.h;
import android.support.v4.a.i;
import android.support.v4.a.m;

/**
 * Navigation actions for an Activity or a Fragment.
 */
public interface Navigator {

    void invalidateMenu();

    i getActivity();

    m getFragmentManager();

    void removeFragmentById(int idRes);

    void replaceFragment(int idRes, h fragment);

    void finish2();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int code);

    /**
     * Both of these set a result code and then finish. setResult2 sets RESULT_OK but leaves the
     * screen open.
     */
    void finishWithResultOk(Intent data);

    void finishWithResultCanceled(Intent data);

    void setResult2(Intent data);
}
