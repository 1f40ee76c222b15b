package nl.dorrivik.dorrivik.ui.base.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Navigation actions for an Activity or a Fragment.
 */
public interface Navigator {

    void invalidateMenu();

    FragmentActivity getActivity();

    FragmentManager getFragmentManager();

    void removeFragmentById(int idRes);

    void replaceFragment(int idRes, Fragment fragment);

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
