// Stand-in for the Java face of the native player library (com.dralenex.AppPlayerPluginJNI): its
// decoder and renderer can't be had here. It keeps each created player's state (render, size,
// stream, playing, paused, speed, position, sound, talk) and the MP4 making, and reports the
// position of each playing player and the MP4 progress through the callback that Init was given,
// from the main looper: once at the start of a stream and then every second, the position
// moving on by the speed.
package com.dralenex;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dralenex.app_player_plugin.PlayerPluginJNICallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppPlayerPluginJNI {
    /** Status reported with a playing player's position. */
    static final long STATE_PLAYING = 1;
    /** Status reported with the MP4 progress. */
    static final int MP4_MAKING = 0, MP4_DONE = 1, MP4_CANCELLED = 2, MP4_FAILED = -1;
    static final long TICK_MS = 1000;
    static final long MP4_TICK_MS = 100;
    /** The MP4 is made in this many steps, one progress report each. */
    static final int MP4_STEPS = 10;

    static class Player {
        final long handle;
        boolean rendering;
        int width, height, playerType;
        long clientPtr;
        String path;
        boolean loop, playing, paused, sound, soundSync, talk;
        int talkSoundType;
        volatile long talkBytes;
        float speed = 1;
        double position;
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!playing) return;
                if (!paused) {
                    report(Player.this);
                    position += speed;
                }
                handler.postDelayed(this, TICK_MS);
            }
        };

        Player(long handle) {
            this.handle = handle;
        }
    }

    static class Mp4Making implements Runnable {
        final File out;
        final InputStream in;
        final OutputStream os;
        final long total;
        long done;

        Mp4Making(File source, File out) throws IOException {
            this.out = out;
            this.total = source.length();
            this.in = new FileInputStream(source);
            try {
                this.os = new FileOutputStream(out);
            } catch (IOException e) {
                in.close();
                throw e;
            }
        }

        @Override
        public void run() {
            try {
                byte[] buf = new byte[(int) Math.max(1, (total + MP4_STEPS - 1) / MP4_STEPS)];
                int n = total > done ? in.read(buf) : -1;
                if (n > 0) {
                    os.write(buf, 0, n);
                    done += n;
                }
                if (n < 0 || done >= total) {
                    finish(MP4_DONE);
                } else {
                    progress(MP4_MAKING);
                    handler.postDelayed(this, MP4_TICK_MS);
                }
            } catch (IOException e) {
                finish(MP4_FAILED);
            }
        }

        void progress(int status) {
            if (callback != null) callback.MakeMP4FileProgressCallback(0, total == 0 ? 1f : (float) done / total, status);
        }

        void finish(int status) {
            handler.removeCallbacks(this);
            try {
                in.close();
                os.close();
            } catch (IOException ignored) {
            }
            if (status != MP4_DONE) out.delete();
            making = null;
            progress(status);
        }
    }

    private static final Map<Long, Player> players = new ConcurrentHashMap<>();
    private static long nextHandle = 1;
    private static PlayerPluginJNICallback callback;
    private static Handler handler;
    private static Mp4Making making;

    /** Starts the library afresh; state and MP4 progress go to this callback from now on. */
    public static void Init(PlayerPluginJNICallback cb) {
        handler = new Handler(Looper.getMainLooper());
        players.clear();
        making = null;
        callback = cb;
    }

    public static void DeInit() {
        if (making != null) making.finish(MP4_CANCELLED);
        for (Player p : players.values()) handler.removeCallbacks(p.tick);
        players.clear();
        callback = null;
    }

    static void report(Player p) {
        if (callback != null) callback.PlayerStateCallback(p.playerType, p.clientPtr, (long) p.position, STATE_PLAYING, 0, 0);
    }

    public static long CreateAppPlayer() {
        long handle = nextHandle++;
        players.put(handle, new Player(handle));
        return handle;
    }

    /** Renders the player into the surface; its state goes out tagged with playerType and clientPtr. */
    public static int CreateRender(Object receiver, Surface surface, int width, int height, int playerType, long player, long clientPtr) {
        Player p = players.get(player);
        if (p == null || surface == null) return -1;
        p.rendering = true;
        p.width = width;
        p.height = height;
        p.playerType = playerType;
        p.clientPtr = clientPtr;
        return 0;
    }

    public static int changeSizeRender(long player, int width, int height) {
        Player p = players.get(player);
        if (p == null || !p.rendering) return -1;
        p.width = width;
        p.height = height;
        return 0;
    }

    /** Ends the render and the player with it. */
    public static int destroyRender(long player) {
        Player p = players.remove(player);
        if (p == null) return -1;
        p.playing = false;
        handler.removeCallbacks(p.tick);
        return 0;
    }

    /** Starts the stream at path (videoType 0 live, 1 TF card, 2 local); loop is the doorbell or loop flag. */
    public static int StartVideo(long player, int videoType, long clientPtr, String path, boolean loop) {
        Player p = players.get(player);
        if (p == null) return -1;
        handler.removeCallbacks(p.tick);
        p.path = path;
        p.loop = loop;
        p.playing = true;
        p.paused = false;
        p.position = 0;
        handler.post(p.tick);
        return 0;
    }

    public static int StopVideo(long player) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.playing = false;
        p.paused = false;
        p.path = null;
        handler.removeCallbacks(p.tick);
        return 0;
    }

    /** Plays on from sec. */
    public static int PlayVideo(long player, long sec) {
        Player p = players.get(player);
        if (p == null || !p.playing) return -1;
        p.position = sec;
        p.paused = false;
        return 0;
    }

    public static int PauseVideo(long player) {
        Player p = players.get(player);
        if (p == null || !p.playing) return -1;
        p.paused = true;
        return 0;
    }

    public static int SpeedVideo(long player, float speed) {
        Player p = players.get(player);
        if (p == null || speed <= 0) return -1;
        p.speed = speed;
        return 0;
    }

    /** Moves to the second offset from the start and answers the second it moved to. */
    public static int DragVideo(long player, int offset) {
        Player p = players.get(player);
        if (p == null || !p.playing) return -1;
        p.position = Math.max(0, offset);
        return (int) p.position;
    }

    /** Nothing is buffered here, so there is nothing to clear. */
    public static void ClearVideoBuf(int playerType, long clientPtr) {
    }

    public static int StartVoice(long player, long clientPtr, int mode, boolean filter) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.sound = true;
        return 0;
    }

    public static int StopVoice(long player) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.sound = false;
        return 0;
    }

    public static int SyncVoice(long player, boolean sync) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.soundSync = sync;
        return 0;
    }

    public static int StartTalk(long player, long clientPtr, int mode, boolean filter, int soundType) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.talk = true;
        p.talkSoundType = soundType;
        return 0;
    }

    public static int SetTalkSoundType(long player, long clientPtr, int soundType) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.talkSoundType = soundType;
        return 0;
    }

    /** Takes a buffer of recorded talk sound; it counts while the talk is on. */
    public static int TalkData(long player, byte[] data, int len) {
        Player p = players.get(player);
        if (p == null || !p.talk) return -1;
        p.talkBytes += len;
        return 0;
    }

    public static int StopTalk(long player) {
        Player p = players.get(player);
        if (p == null) return -1;
        p.talk = false;
        return 0;
    }

    /** Saves the rendered picture as a JPEG; with no decoder here the picture is black. */
    public static boolean Screenshot(long player, String path) {
        Player p = players.get(player);
        if (p == null || !p.playing || p.width <= 0 || p.height <= 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(p.width, p.height, Bitmap.Config.ARGB_8888);
        try (OutputStream os = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /** Records the stream from beg to end into out; it can while the player plays. */
    public static boolean RecordPlayer(long player, long begSec, long endSec, String in, String out) {
        Player p = players.get(player);
        return p != null && p.playing && endSec >= begSec;
    }

    /** Makes the MP4 at savePath from filePath, one at a time; 0 when it starts, -1 when it can't. */
    public static int SaveMP4File(Object receiver, String filePath, String savePath) {
        File source = new File(filePath);
        if (making != null || !source.isFile()) return -1;
        try {
            making = new Mp4Making(source, new File(savePath));
        } catch (IOException e) {
            return -1;
        }
        handler.post(making);
        return 0;
    }

    public static int CancelSaveMP4File() {
        if (making == null) return -1;
        making.finish(MP4_CANCELLED);
        return 0;
    }
}
