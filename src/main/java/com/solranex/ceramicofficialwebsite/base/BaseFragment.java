/*
 * Fragment helpers that start an activity, with optional extras, through the host activity.
 */
package com.solranex.ceramicofficialwebsite.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public void openActivity(Class<?> c) {
        openActivity(c, null);
    }

    public void openActivity(Class<?> c, Bundle b) {
        Intent intent = new Intent(getActivity(), c);
        if (b != null) {
            intent.putExtras(b);
        }
        // getActivity() is null while the fragment is detached, so call this only while it is
        // attached.
        getActivity().startActivity(intent);
    }
}
