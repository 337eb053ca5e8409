/*
 * Full-screen picture viewer: the image path from the "file" string extra is loaded into a
 * GestureImageView through UniversalLoader, and the back image closes the screen. Without that
 * extra the activity finishes at once.
 */
package vstc.AKCXKJ.activity.tools;

import android.view.View;
import android.widget.ImageView;

import com.alexvasilkov.gestures.views.GestureImageView;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.UniversalLoader;

public class PicDetailsActivity extends BaseActivity {

    /**
     * Gesture view from the gestures library, so the loaded picture can be pinched to zoom and
     * panned.
     */
    private GestureImageView photo_full_image;


    private ImageView pic_back;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_picdetails);
    }

    @Override
    public void initView() {
        photo_full_image = (GestureImageView) this.findViewById(R.id.photo_full_image);
        pic_back = (ImageView) findViewById(R.id.pic_back);
    }

    @Override
    public void setListenner() {
        pic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra closes the screen instead of leaving an empty viewer.
        if (getIntent().getStringExtra("file") != null) {
            UniversalLoader.getIns().dispaly(this, getIntent().getStringExtra("file"), photo_full_image);
        } else {
            finish();
        }
    }

}
