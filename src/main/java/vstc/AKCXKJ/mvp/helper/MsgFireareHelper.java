/*
 * Keeps the message filter's state in the private preferences file "msg_filtrate", while the
 * per-type check lives on each MsgFieareDz row in the database. One lazily built instance is
 * shared by all callers. Cameras are stored as an exclusion set "off_uid", so a camera never
 * touched counts as chosen and an empty set means every camera is chosen.
 */
package vstc.AKCXKJ.mvp.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vstc.AKCXKJ.bean.db.MsgFieareDz;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 * The state of the message filter: whether it changed since the list was loaded, whether every
 * alarm type is shown, and which cameras are left out.
 */
public class MsgFireareHelper {
    private static MsgFireareHelper helper;
    private final Context context;
    private final SharedPreferences sp;

    private MsgFireareHelper(Context context) {
        // Holding the application context keeps this long-lived singleton from pinning the
        // activity that first asked for it.
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences("msg_filtrate", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot build two instances; after the first call the
     * context argument is ignored.
     */
    public static synchronized MsgFireareHelper getHelper(Context context) {
        if (helper == null) {
            helper = new MsgFireareHelper(context);
        }
        return helper;
    }

    public void setChange(boolean change) {
        // commit writes to disk before returning, so it blocks the calling thread.
        sp.edit().putBoolean("change", change).commit();
    }

    public boolean isChange() {
        return sp.getBoolean("change", false);
    }

    public void setAllDzChosen(boolean chosen) {
        sp.edit().putBoolean("all_dz", chosen).commit();
    }

    public boolean isAllDzChosen() {
        // Defaults to true, so before any choice is saved every alarm type counts as shown.
        return sp.getBoolean("all_dz", true);
    }

    /**
     * Shows (true) or hides (false) every stored alarm type.
     */
    public void allSet(boolean check) {
        // Each row is written back one at a time; a null list leaves the database untouched.
        XdbUtils dbUtils = XdbUtils.getDbUtils(context);
        List<MsgFieareDz> list = dbUtils.findAll(MsgFieareDz.class);
        if (list != null) {
            for (MsgFieareDz msgFieareDz : list) {
                msgFieareDz.setCheck(check);
                dbUtils.update(msgFieareDz);
            }
        }
    }

    public void setCameraChosen(String uid, boolean chosen) {
        // The set from getStringSet must not be modified, so it is copied first. Example: off
        // {"A"}, setCameraChosen("A", true) leaves {}, and isAllCameraChosen becomes true.
        Set<String> off = new HashSet<String>(sp.getStringSet("off_uid", new HashSet<String>()));
        if (chosen) {
            off.remove(uid);
        } else {
            off.add(uid);
        }
        sp.edit().putStringSet("off_uid", off).commit();
    }

    public List<String> getOffUids() {
        // A copy, so callers changing the list cannot change the stored set.
        return new ArrayList<String>(sp.getStringSet("off_uid", new HashSet<String>()));
    }

    public boolean isCameraChosen(String uid) {
        return !getOffUids().contains(uid);
    }

    public boolean isAllCameraChosen() {
        return getOffUids().isEmpty();
    }
}
