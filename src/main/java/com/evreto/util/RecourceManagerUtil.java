/*
 * Reads files packaged in assets through ApplicationCache.context. It can play an audio asset or
 * return a text asset as one string.
 */
package com.evreto.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evreto.storage.ApplicationCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RecourceManagerUtil {

    //播放assets中的音频文件
    public static MediaPlayer showPlayMusic(String recources,boolean isInCall) {
        AssetManager assetManager = ApplicationCache.context.getAssets();
        MediaPlayer mp = new MediaPlayer();
        // Sets the device-wide audio mode to in-call before playback; the mode is not restored
        // here.
        if(isInCall) {
            AudioManager audioManager = (AudioManager) ApplicationCache.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);//打电话的模式
        }
        try {
            AssetFileDescriptor afd = assetManager.openFd(recources);
            // The offset and length select this asset's bytes inside the shared file descriptor.
            // Closing the descriptor afterwards does not stop the prepared player.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() blocks until the player is ready. On an IOException the method returns
            // null instead of a player, and the caller owns any returned player.
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
            mp = null;
        }
        return mp;
     }

    //读取一个String文件
    public static String getAssetWithString(String recources) {
        String Result = "";
        String Buffer = "";
        AssetManager assetManager = ApplicationCache.context.getAssets();
        try {
            InputStreamReader input = new InputStreamReader(assetManager.open(recources));
            BufferedReader buffreader = new BufferedReader(input);
            // Lines are concatenated with no separator, so "a\nb" is returned as "ab".
            while ((Buffer = buffreader.readLine()) != null) {
                Result += Buffer;
            }
            return Result;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned for any read failure, which differs from the empty string returned for
        // an empty asset.
        return null;
    }

}
