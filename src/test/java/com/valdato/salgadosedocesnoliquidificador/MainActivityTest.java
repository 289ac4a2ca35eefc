/*
 * Robolectric tests of the launcher screen: every recipe listed with its title and description,
 * the switch to a grid, and a tap that opens the detail screen. The recipes are read straight from
 * the raw JSON, so each expectation follows the data file itself. The static helpers receitas()
 * and launch() also serve the detail tests and the start-up printer.
 */
package com.valdato.salgadosedocesnoliquidificador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private JSONArray receitas;

    @Before
    public void setUp() throws Exception {
        // visualizacion is static and outlives each activity, and one test switches it to the
        // grid, so it is reset before each test.
        Utilidades.visualizacion = 1;
        receitas = receitas();
    }

    /** The recipes of res/raw/data.json. */
    static JSONArray receitas() throws Exception {
        // The \A delimiter makes next() return the whole stream as a single token, which is the
        // same read that MainActivity does.
        return new JSONObject(new Scanner(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.data), "UTF-8").useDelimiter("\\A").next()).getJSONArray("receitas");
    }

    /** Starts the activity that the manifest names for the launcher. */
    static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launch intent is resolved here instead of naming MainActivity, so the
        // test follows whatever activity the launcher starts.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends MainActivity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsEveryRecipeWithTitleAndDescription() throws Exception {
        RecyclerView recycler = launch().findViewById(R.id.recyclerId);

        assertEquals(receitas.length(), recycler.getChildCount());
        for (int i = 0; i < receitas.length(); i++) {
            View row = recycler.getChildAt(i);
            assertEquals(receitas.getJSONObject(i).getString("receita"), text(row, R.id.idNombre));
            assertEquals(receitas.getJSONObject(i).getString("desc"), text(row, R.id.idInfo));
        }
    }

    @Test
    public void gridControlShowsGridRowsWithoutDescription() throws Exception {
        MainActivity activity = launch();
        // The grid control gets a new layout manager and adapter; idle lets the recycler lay out
        // the new rows before they are read.
        activity.findViewById(R.id.btnGrade).performClick();
        RecyclerView recycler = activity.findViewById(R.id.recyclerId);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(receitas.length(), recycler.getChildCount());
        View row = recycler.getChildAt(0);
        assertEquals(receitas.getJSONObject(0).getString("receita"), text(row, R.id.idNombre));
        // The grid row's layout has no description view, so the lookup returns null.
        assertNull(row.findViewById(R.id.idInfo));
    }

    @Test
    public void tapOnRowOpensThatRecipeWithLongId() throws Exception {
        MainActivity activity = launch();
        RecyclerView recycler = activity.findViewById(R.id.recyclerId);
        // Row 1 rather than row 0, so that a mismatch between a row's position and its recipe
        // would show.
        recycler.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detalhesreceita.class.getName(), started.getComponent().getClassName());
        // Long.valueOf makes the comparison fail if the extra was put as an int, since a Long
        // never equals an Integer.
        assertEquals(Long.valueOf(receitas.getJSONObject(1).getString("id")), started.getExtras().get("idReceita"));
    }
}
