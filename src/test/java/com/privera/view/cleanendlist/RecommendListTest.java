package com.privera.view.cleanendlist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.qq.cleaning.AppTestCase;
import com.qq.cleaning.R;
import com.qq.cleaning.host.Host;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Files;
import java.util.Arrays;

public class RecommendListTest extends AppTestCase {

    private RecyclerView list() {
        return (RecyclerView) tagged("nf-3");
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String status(int position) {
        View black = row(position).findViewById(R.id.recommend_list_item_black);
        return black.getVisibility() == View.VISIBLE
                ? ((TextView) black.findViewById(R.id.recommend_list_item_status)).getText().toString() : "";
    }

    @Test
    public void theServedAppsDownloadPauseResumeAndInstall() throws Exception {
        // the video comes from a server that answers only when told, so that game, asked for next, waits for it
        String data = dataWithout();
        byte[] video = Files.readAllBytes(new File(data, "apps/video.apk").toPath());
        ServerSocket slow = videoServer(data, "101");
        mainScreen();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Video", ((TextView) row(0).findViewById(R.id.recommend_list_item_name)).getText());

        // with the remote: OK on the first app, RIGHT and OK on the second, which keeps the focus,
        // and OK again pauses it
        host.press(50, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(row(1).isFocused());
        host.press(50, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(row(1).isFocused());
        assertEquals("已暂停", status(1));

        answer(slow, video, 0);
        slow.close();
        host.run(1000);
        assertEquals("安装中", status(0));
        assertEquals("已暂停", status(1));

        host.press(50, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent installer = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertArrayEquals(video, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));

        // resuming goes on from the bytes saved: here 1000 zeros
        File game = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.example.game.apk");
        Files.write(game.toPath(), new byte[1000]);
        host.press(1500, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("安装中", status(1));
        byte[] served = Files.readAllBytes(new File(System.getProperty("stubs.dir"), "data/apps/game.apk").toPath());
        byte[] saved = Files.readAllBytes(game.toPath());
        assertArrayEquals(new byte[1000], Arrays.copyOf(saved, 1000));
        assertArrayEquals(Arrays.copyOfRange(served, 1000, served.length), Arrays.copyOfRange(saved, 1000, saved.length));
    }

    @Test
    public void anInstalledAppLaunches() throws Exception {
        install("com.example.game", "Game", false);
        // the video comes a thousand bytes at a time, so that its download changes the rows for a while,
        // under an id of its own, as the download manager keeps its entries from test to test
        final ServerSocket slow = videoServer(dataWithout(), "201");
        new Thread(() -> {
            try {
                answer(slow, new byte[40000], 80);
            } catch (IOException | InterruptedException e) {
                // the test has ended
            }
        }).start();
        mainScreen();
        // with the game in focus while the video downloads, each row keeps its own badge and status
        host.press(500, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, row(0).findViewById(R.id.recommend_list_item_corner).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.recommend_list_item_corner).getVisibility());
        assertEquals("", status(1));
        // OK held on the video, as a finger holds it, while its download changes the rows, pauses it
        host.press(50, KeyEvent.KEYCODE_DPAD_LEFT);
        ViewRootImpl window = list().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        host.run(100);
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        host.run(500);
        assertEquals("已暂停", status(0));
        slow.close();
        host.press(50, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent launch = host.outside.get(host.outside.size() - 1);
        assertEquals("com.example.game", launch.getComponent().getPackageName());
    }

    /** Serves data with the video, under appid, downloaded from the socket returned. */
    private static ServerSocket videoServer(String data, String appid) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Path apps = new File(data, "api/recommend.php").toPath();
        Files.write(apps, new String(Files.readAllBytes(apps), UTF_8).replace("www.download.example/apps/video",
                "127.0.0.1:" + server.getLocalPort() + "/video").replace("\"101\"", '"' + appid + '"').getBytes(UTF_8));
        Host.serve(data);
        return server;
    }

    /** Answers the next request with body, a thousand bytes at a time, pausing millis after each. */
    private static void answer(ServerSocket server, byte[] body, long millis) throws IOException, InterruptedException {
        try (Socket client = server.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), UTF_8));
            while (!request.readLine().isEmpty()) {
                // the request's headers
            }
            OutputStream response = client.getOutputStream();
            response.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(UTF_8));
            for (int at = 0; at < body.length; at += 1000) {
                response.write(body, at, Math.min(1000, body.length - at));
                response.flush();
                Thread.sleep(millis);
            }
        }
    }

    @Test
    public void aRemovingChannelShowsNoList() {
        System.setProperty("walle.channel", "hisense");
        mainScreen();
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
