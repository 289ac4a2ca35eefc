/*
 * Robolectric tests of the recipe detail screen, each started by an intent that carries a long
 * idReceita. Every recipe's title and its ingredient and preparation sections are checked against
 * the same raw JSON that the app reads, through MainActivityTest.receitas(). Other tests cover
 * finishing on an unknown id, on the up arrow and on back, and the ads2 counter that back updates.
 * Share tests go through the footer's dialog and check both the picture chooser and the text link.
 */
package com.valdato.salgadosedocesnoliquidificador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetalhesreceitaTest {

    /**
     * Ingredient views in title/text pairs, section by section; assertSections maps view i to part
     * i + 1, so this order must follow the field's order.
     */
    private static final int[] INGREDIENTES = {R.id.ingrediente1, R.id.ingredientedescricao1,
            R.id.ingrediente2, R.id.ingredientedescricao2, R.id.ingrediente3, R.id.ingredientedescricao3,
            R.id.ingrediente4, R.id.ingredientedescricao4};
    /**
     * Preparation views, laid out in the same title/text pairs as the ingredient views.
     */
    private static final int[] PREPAROS = {R.id.preparo1, R.id.preparoitem1, R.id.preparo2, R.id.preparoitem2,
            R.id.preparo3, R.id.preparoitem3, R.id.preparo4, R.id.preparoitem4};

    /**
     * setup() runs the activity through create, start and resume, so every view is filled before
     * the test reads it.
     */
    private static Detalhesreceita start(long idReceita) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detalhesreceita.class)
                .putExtra("idReceita", idReceita);
        return Robolectric.buildActivity(Detalhesreceita.class, intent).setup().get();
    }

    /** The views of a "count!title!text..." field: the first count title/text pairs shown, the rest gone. */
    private static void assertSections(Detalhesreceita activity, String field, int[] views) {
        // For "2!a!b!c!d", count is 2, so views 0 to 3 must show a, b, c and d, and views 4 to 7
        // must be gone.
        String[] parts = field.split("!");
        int count = Integer.parseInt(parts[0]);
        for (int i = 0; i < views.length; i++) {
            TextView view = activity.findViewById(views[i]);
            if (i < 2 * count) {
                assertEquals(View.VISIBLE, view.getVisibility());
                assertEquals(parts[i + 1], view.getText().toString());
            } else {
                assertEquals(View.GONE, view.getVisibility());
            }
        }
    }

    @Test
    public void showsTitleAndTheSectionsOfItsCount() throws Exception {
        JSONArray receitas = MainActivityTest.receitas();
        for (int i = 0; i < receitas.length(); i++) {
            JSONObject receita = receitas.getJSONObject(i);
            // The JSON keeps each id as a string, so it is parsed to the long type that the screen
            // expects.
            Detalhesreceita activity = start(Long.parseLong(receita.getString("id")));

            // A known id must keep the activity open.
            assertFalse(activity.isFinishing());
            assertEquals(receita.getString("receita"), ((TextView) activity.findViewById(R.id.titi)).getText().toString());
            assertSections(activity, receita.getString("ingrediente"), INGREDIENTES);
            assertSections(activity, receita.getString("preparo"), PREPAROS);
        }
    }

    @Test
    public void unknownIdFinishes() {
        // 999 serves as an id that the data lacks; the activity must finish during setup.
        assertTrue(start(999).isFinishing());
    }

    @Test
    public void upArrowFinishes() {
        Detalhesreceita activity = start(1);
        // android.R.id.home is the item id of the action bar's up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAndCountsInAds2() {
        // Each pair holds the stored value and the value expected after back: 0 and 17 go up by
        // one, and 40 goes back to 0.
        int[][] storedThenExpected = {{0, 1}, {17, 18}, {40, 0}};
        for (int[] ads : storedThenExpected) {
            // A fresh activity for each pair, so one round's back press cannot affect the next.
            Detalhesreceita activity = start(1);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // commit writes the value synchronously, so it is already stored when back reads it.
            preferences.edit().putInt("ads2", ads[0]).commit();

            activity.onBackPressed();

            assertTrue(activity.isFinishing());
            assertEquals(ads[1], preferences.getInt("ads2", -1));
        }
    }

    private static AlertDialog openShareDialog(Detalhesreceita activity) {
        ViewGroup footer = activity.findViewById(R.id.footer);
        // The footer's first child opens the share dialog and hides the footer.
        footer.getChildAt(0).performClick();
        assertEquals(View.GONE, footer.getVisibility());
        // The latest dialog is the one that the click has just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The chooser that the share started holds a readable content:// uri of a PNG. */
    private static void assertPictureShared(Detalhesreceita activity) throws Exception {
        // The chooser must be started for a result with CODE_FOR_RESULT, so that its result comes
        // back to this activity.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Detalhesreceita.CODE_FOR_RESULT, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.valdato.salgadosedocesnoliquidificador.provider", uri.getAuthority());
        // Reading through the content resolver proves that the provider serves the file; its first
        // four bytes must be the PNG signature.
        try (InputStream png = activity.getContentResolver().openInputStream(uri)) {
            byte[] header = new byte[4];
            assertEquals(4, png.read(header));
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, header);
        }
    }

    @Test
    public void simWithLoadedAdAndSalvaWithoutAdSharePicture() throws Exception {
        Detalhesreceita activity = start(1);
        // The positive button shows the loaded ad; idle runs the work posted to the main looper,
        // so the share is done before the asserts run.
        openShareDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPictureShared(activity);

        // salva shares the picture directly, without any ad.
        activity.salva();
        assertPictureShared(activity);
    }

    @Test
    public void naoAndAnUnrewardedAdShareNothing() {
        Detalhesreceita activity = start(1);
        AlertDialog dialog = openShareDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // An ad that closes without any onRewarded call before it must share nothing.
        activity.onRewardedVideoAdClosed();

        // Neither a chooser for a result nor a plain activity may have been started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void enviaSendsTheStoreLink() {
        Detalhesreceita activity = start(3);
        ViewGroup footer = activity.findViewById(R.id.footer);
        // The footer's second child sends the app's link as plain text.
        footer.getChildAt(1).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The link names the app by the R.string.pacote value after "details?id=".
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=" + activity.getString(R.string.pacote)));
    }
}
