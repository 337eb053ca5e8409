/*
 * Inflates the news layout with attachToRoot false, leaving attaching to the fragment manager, and
 * keeps no state.
 */
package vstc.AKCXKJ.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vstc.AKCXKJ.client.R;

/**
 * The news tab of the message page.
 */
public class InformationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_information, container, false);
    }
}
