package com.privera.view.cleanendlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qq.cleaning.AppTestCase;
import com.qq.cleaning.R;
import com.qq.cleaning.host.Host;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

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
        // a video large enough that game, asked for next, still waits for it
        String data = dataWithout("apps/video.apk");
        byte[] video = new byte[4 << 20];
        new Random(1).nextBytes(video);
        Files.write(new File(data, "apps/video.apk").toPath(), video);
        Host.serve(data);
        mainScreen();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Video", ((TextView) row(0).findViewById(R.id.recommend_list_item_name)).getText());

        // DOWN focuses the list, RIGHT its next app
        host.press(100, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(row(1).isFocused());

        row(0).performClick();
        row(1).performClick();
        row(1).performClick();
        host.run(50);
        assertEquals("已暂停", status(1));
        host.run(2000);
        assertEquals("安装中", status(0));
        assertEquals("已暂停", status(1));

        row(0).performClick();
        host.run(50);
        Intent installer = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertArrayEquals(video, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));

        // resuming goes on from the bytes saved: here 1000 zeros
        File game = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.example.game.apk");
        Files.write(game.toPath(), new byte[1000]);
        row(1).performClick();
        host.run(1500);
        assertEquals("安装中", status(1));
        byte[] served = Files.readAllBytes(new File(System.getProperty("stubs.dir"), "data/apps/game.apk").toPath());
        byte[] saved = Files.readAllBytes(game.toPath());
        assertArrayEquals(new byte[1000], Arrays.copyOf(saved, 1000));
        assertArrayEquals(Arrays.copyOfRange(served, 1000, served.length), Arrays.copyOfRange(saved, 1000, saved.length));
    }

    @Test
    public void anInstalledAppLaunches() {
        install("com.example.game", "Game", false);
        mainScreen();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.recommend_list_item_corner).getVisibility());
        row(1).performClick();
        host.run(50);
        Intent launch = host.outside.get(host.outside.size() - 1);
        assertEquals("com.example.game", launch.getComponent().getPackageName());
    }

    @Test
    public void aRemovingChannelShowsNoList() {
        System.setProperty("walle.channel", "hisense");
        mainScreen();
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
