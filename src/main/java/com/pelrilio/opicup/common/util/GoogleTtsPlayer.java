/*
 * Sends English text to the Google Cloud Text-to-Speech synthesize endpoint and either plays the
 * returned audio or returns its content string. speakInBackground and synthesizeSpeech build the
 * same JSON body: the input text, an audio config with the caller's speaking rate and a fixed
 * pitch of -0.8, and a fixed en-US voice. Both store that body in requestJson. speakInBackground
 * runs the request and playback on AsyncTask's background executor, while synthesizeSpeech calls
 * requestAudioContent on the calling thread. requestAudioContent POSTs the body and pulls
 * "audioContent" from the reply, and playAudio decodes that Base64 through a temporary cache file
 * into the shared MediaPlayer.
 */
package com.pelrilio.opicup.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GoogleTtsPlayer {

    /**
     * Supplies the string resources for the request URL and is handed to playAudio by
     * speakInBackground.
     */
    private Context context;
    private Gson gson = new Gson();
    private String requestJson;

    public GoogleTtsPlayer(Context context){
        this.context = context;
    }

    /**
     * One player is reused by every playAudio call, so starting new audio replaces whatever this
     * instance was playing.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public  void speakInBackground(String script, float speed){
        JsonObject audioConfig = new JsonObject();  //속도, 다양한 옵션 결정
        audioConfig.addProperty("audioEncoding", 2);
        audioConfig.addProperty("speakingRate", speed);
        audioConfig.addProperty("pitch", -0.8f);

        JsonObject inputData = new JsonObject();
        inputData.addProperty("text", script );

        JsonObject voiceParams = new JsonObject();      //목소리 결정
        voiceParams.addProperty("languageCode", "en-US");
        voiceParams.addProperty("name", "en-US-Wavenet-F");
        voiceParams.addProperty("ssmlGender", 2);

        JsonObject synthesisText = new JsonObject();
        synthesisText.add("input", inputData);
        synthesisText.add("audioConfig", audioConfig);
        synthesisText.add("voice", voiceParams);

        requestJson = gson.toJson(synthesisText);
        // Copied into a final local so the Runnable can capture it, because a later call may
        // overwrite the field before the task runs.
        final String request = requestJson;

        // Android does not allow network I/O on the main thread by default, so the request and the
        // playback both run off the caller's thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String base64 = requestAudioContent(request);
                playAudio(base64,context);
            }
        });
    }

    /**
     * Blocking variant of speakInBackground. It returns requestAudioContent's result, which is an
     * empty string when the request fails or the response body is empty.
     */
    public  String synthesizeSpeech(String script, float speed){

        JsonObject audioConfig = new JsonObject();  //속도, 다양한 옵션 결정
        audioConfig.addProperty("audioEncoding", 2);
        audioConfig.addProperty("speakingRate", speed);
        audioConfig.addProperty("pitch", -0.8f);

        JsonObject inputData = new JsonObject();
        inputData.addProperty("text", script );

        JsonObject voiceParams = new JsonObject();      //목소리 결정
        voiceParams.addProperty("languageCode", "en-US");
        voiceParams.addProperty("name", "en-US-Wavenet-F");
        voiceParams.addProperty("ssmlGender", 2);

        JsonObject synthesisText = new JsonObject();
        synthesisText.add("input", inputData);
        synthesisText.add("audioConfig", audioConfig);
        synthesisText.add("voice", voiceParams);

        requestJson = gson.toJson(synthesisText);

        String base64 = requestAudioContent(requestJson);

        return base64;
    }



    public  void playAudio(String base64String, Context context) {
        byte[] mp3SoundByteArray = Base64.decode(base64String, Base64.DEFAULT);
        try {
            // MediaPlayer is fed from a file descriptor here, so the decoded bytes are first
            // written to a file in the app's cache directory.
            File tmpMp3 = File.createTempFile("test", "mp3", context.getCacheDir());
            tmpMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tmpMp3);
            fos.write(mp3SoundByteArray);
            fos.close();
            // The field is public and can be set to null from outside, so the player is recreated
            // on demand.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset puts the player back in the idle state that setDataSource needs, and it stops
            // any clip that is still playing.
            mediaPlayer.reset();

            FileInputStream fis = new FileInputStream(tmpMp3);
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
                tmpMp3.delete();
            }
            // prepare is synchronous, so the calling thread blocks until the clip is ready, and
            // playback then starts at once.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ex) {
            // I/O failures are only printed, so the caller gets no sign that nothing played.
            String s = ex.toString();
            ex.printStackTrace();
        }
    }

    /**
     * Builds the URL from the host and key string resources and POSTs the JSON body with 10-second
     * connect and read timeouts. Only an HTTP 200 body is read. Any other status, or an
     * IOException, leaves the output empty, and the method then returns "".
     */
    public  String requestAudioContent(String request) {
        StringBuilder output = new StringBuilder();
        URL url = null;
        HttpURLConnection conn =null;
        try {
            url = new URL(context.getString(R.string.google_api_host) + "/v1/text:synthesize?key=" + context.getString(R.string.google_api_key_for_android));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();

            OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
            os.write(request);
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bin = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                String line;
                // Lines are joined back together with "\n" so the parser receives the whole
                // response body.
                while ((line = bin.readLine()) != null)
                    output.append(line + "\n");
                // 예외처리 하여야 함 

                bin.close();
            } else {
                System.out.println(conn.getResponseMessage());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        if("".equals(output.toString()))
            return "";

        // Parses the collected body and reads its audioContent member. A 200 reply without that
        // member would make get return null.
        JsonObject jsonObject = gson.fromJson(output.toString(), JsonObject.class);
        return jsonObject.get("audioContent").toString();        //Audio Contents들어와서 인코딩 특수문자 변환해서
    }
}
