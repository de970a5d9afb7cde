/*
 * Wraps one MediaPlayer loaded with one of three raw sounds, picked by a small integer index when
 * constructed. play starts it unless the class-wide enabled flag is off, and release stops and
 * frees it; both catch and log their own exceptions, so a sound that failed to load just stays
 * silent.
 */
package app.game.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.belvetia.fourinarow.free.R;

public class SoundPlayer implements Runnable{

    /**
     * Static, so turning it off mutes every SoundPlayer at once, including ones already built.
     */
    public static boolean enabled = true;
    private MediaPlayer player = null;
    private Context context = null;

    public SoundPlayer( Context context, int resource ) {

        this.context = context;
        try {
            if( context != null ) {
                // Indices 0, 1 and 2 pick a sound; any other value, or a null context, leaves
                // player null.
                switch (resource) {
                    case 0: {
                        player = MediaPlayer.create( context, R.raw.cheer );
                        break;
                    }
                    case 1: {
                        player = MediaPlayer.create( context, R.raw.aww );
                        break;
                    }
                    case 2: {
                        Log.d("FourInARow", "Creating bloop sound effect" );
                        player = MediaPlayer.create( context, R.raw.bloop );
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "Exception", SoundPlayer.class.getSimpleName() +
                    ": Caught Exception in constructor: " + e.toString());
        }
    }

    public void release()
    {
        try {
            if (this.player != null) {
                if (this.player.isPlaying())
                    this.player.stop();
                this.player.release();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception", SoundPlayer.class.getSimpleName() + ": Caught exception in releasePlayer: " + e.toString());
        }
    }

    public void play() {

        if( !enabled )
            return;

        try {
            Log.d("FourInARow", "Calling player.startPlayer()" );
            // With player null this throws inside the try and is only logged; calling play after
            // release also ends up in the catch below.
            this.player.start();
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception", SoundPlayer.class.getSimpleName() + ": Caught Exception in startPlayer: " + e.toString());
        }
    }

    @Override
    public void run(){}

}
