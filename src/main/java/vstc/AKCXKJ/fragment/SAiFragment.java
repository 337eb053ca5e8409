/*
 * Shows one entry whose click opens AISmokeAlarmActivity. It passes the did and pwd held by
 * BaseMenuFragment and the name given here as string extras under the keys "did", "pwd" and
 * "name".
 */
package vstc.AKCXKJ.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vstc.AKCXKJ.BaseMenuFragment;
import vstc.AKCXKJ.activity.ai.AISmokeAlarmActivity;
import vstc.AKCXKJ.client.R;

/**
 * The camera's AI functions: its entry opens the smoke-alarm screen with the camera's did and pwd.
 */
public class SAiFragment extends BaseMenuFragment {
    /**
     * Used only as the "name" extra for the smoke-alarm screen.
     */
    private final String name;

    public SAiFragment(String did, String pwd, String name) {
        super(did, pwd);
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_ai, container, false);
        view.findViewById(R.id.sai_smoke_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built at click time with the fragment's activity as its context.
                Intent intent = new Intent(getActivity(), AISmokeAlarmActivity.class);
                intent.putExtra("did", did);
                intent.putExtra("pwd", pwd);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        return view;
    }
}
