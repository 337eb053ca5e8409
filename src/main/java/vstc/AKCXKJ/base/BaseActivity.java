package vstc.AKCXKJ.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of screens built in four steps: the content view, the views, the listeners, then the data.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initView();
        setListenner();
        initData();
    }

    public abstract void setContentView();

    public abstract void initView();

    public abstract void setListenner();

    public abstract void initData();
}
