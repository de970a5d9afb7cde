/*
 * Wraps one MediaPlayer loaded with one of three raw sound resources, chosen by type, and starts
 * or stops it. The static isSoundOn flag mutes starting for every instance, and most errors are
 * logged, not thrown.
 */
package com.belvetia.fourinarow.free.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.belvetia.fourinarow.free.R;

public class AudioPlayer implements Runnable
{	 
	public static final int PLAYER_WIN = 0;
	public static final int PLAYER_LOSE = 1;
	public static final int BALL_DROP = 2;
	private MediaPlayer player = null;
	private Context context = null;
	public static boolean isSoundOn = true;
	
	/**
	 * An unknown type or a null Context leaves player null, as does a failed MediaPlayer.create.
	 * startPlayer and stopPlayer then catch and log the exception.
	 */
	public AudioPlayer(Context c, int resourceType)
	{
		context = c;
		try
		{
			if(context != null)
			{
				switch(resourceType)
				{
					case PLAYER_WIN :
							player = MediaPlayer.create(context, R.raw.cheer);					
						break;
					case PLAYER_LOSE :
							player = MediaPlayer.create(context, R.raw.aww);
						break;
					case BALL_DROP :
							Log.d("FourInARow", "Creating bloop sound effect");
							player = MediaPlayer.create(context, R.raw.bloop);
						break;				
				}		
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.e("Exception", getClass().getSimpleName() + ": Exception in constructor: " + e.toString());
		}
	}
	@Override
	public void run()
	{
		
	}
	
	public void startPlayer()
	{
		if (isSoundOn)
		{
			try 
			{
				Log.d("FourInARow", "Calling player.startPlayer()");
				player.start();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.e("Exception", getClass().getSimpleName() + ": Exception in startPlayer: " + e.toString());
			}
		}
	}
	
	public void stopPlayer()
	{
		try 
		{
			player.stop();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.e("Exception", getClass().getSimpleName() + ": Exception in stopPlayer: " + e.toString());		
		}
	}
	
	/**
	 * Exceptions are not caught here, and the player cannot be started again afterwards.
	 */
	public void releasePlayer()
	{
		player.stop();
		player.release();
	}
}
