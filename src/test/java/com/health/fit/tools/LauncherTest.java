package com.health.fit.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensHomeTabWithItsListFilled() throws Exception {
        Host.server();
        Activity splash = Host.launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // the step card and header, then the news rows from the server
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3));
        assertEquals("Home", ((TextView) home.findViewById(R.id.tab_home)).getText().toString());
    }
}
