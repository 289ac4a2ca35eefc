/*
 * Shows one recipe chosen by the long extra "idReceita". onCreate reads the raw JSON resource and
 * walks its "receitas" array with Helper until a record's internal code matches. It fills up to
 * four ingredient and four preparation title/text pairs, plus the title and photo, and finishes
 * the activity when nothing matches or the JSON fails to parse. A banner ad and a rewarded video
 * ad are loaded in onCreate. OnClickShare hides the footer and asks whether to watch the video;
 * the picture of idForSaveView is then written to a PNG and offered through a chooser, either
 * directly by salva() or by onRewardedVideoAdClosed after onRewarded has set the video flag. The
 * back key also advances a counter kept in the default shared preferences.
 */
package com.valdato.salgadosedocesnoliquidificador;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detalhesreceita extends AppCompatActivity implements RewardedVideoAdListener {

    String desc,quantidadeIngredientes,quantidadePreparos;
    TextView desc1,desc2,desc3,desc4;
    TextView tdesc1,tdesc2,tdesc3,tdesc4;
    TextView t1,t2,t3,t4;
    TextView tt1,tt2,tt3,tt4;
    ArrayList<CheckBox> arrCb = new ArrayList<>();
    ArrayList<TextView> arrTv = new ArrayList<>();
    ArrayList<TextView> arrCb2 = new ArrayList<>();
    ArrayList<TextView> arrTv2 = new ArrayList<>();
    ImageView fotoReceita;
    String foto;
    String ingrediente;
    String preparo;
    LinearLayout idForSaveView;
    private ShareActionProvider mShareActionProvider;
    float atual = 16;
    float max_size = 22;
    float min_size = 16;
    LinearLayout footer;
    /**
     * Set to 1 by onRewarded, then read and reset to 0 by onRewardedVideoAdClosed, so the image is
     * shared only when the reward was earned before the ad closed.
     */
    int video = 0;

    private AdView mAdView;

    /**
     * Request code passed to startActivityForResult by both share paths.
     */
    static int CODE_FOR_RESULT = 981;

    /**
     * Kept as a field so the negative button's listener can cancel the dialog it belongs to.
     */
    private AlertDialog alerta;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalhes);
        idForSaveView = findViewById(R.id.idForSaveView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        mAdView = findViewById(R.id.adView);
        // The banner request registers the device id from the codigocelular string as a test
        // device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.codigocelular))
                .build();
        mAdView.loadAd(adRequest);
        System.out.println("carregou");


        // The id arrives as a long and is compared below with each record's int internal code,
        // which is widened to long.
        long receitaConsulta = getIntent().getExtras().getLong("idReceita");
        System.out.println("ID RECEITA = " + receitaConsulta);

        Receita obj = null;
        // The raw resource is copied into memory one byte at a time and decoded by toString() with
        // the platform default charset; if reading fails, the bytes read so far are still handed
        // to the JSON parser.
        InputStream stream = getResources().openRawResource(R.raw.data);

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        try {
            int i = stream.read();
            while (i != -1) {
                arrayOutputStream.write(i);
                i = stream.read();
            }
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonRead = new JSONObject(arrayOutputStream.toString());
            JSONArray jsonArray = jsonRead.getJSONArray("receitas");

            // Every record before the match is also written into the views; the result is still
            // correct because the loop breaks right after the matching record, so its values are
            // the last ones written.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Helper reads the title, description, photo and id; the same array element is
                // fetched again below for the ingredient and preparation strings.
                Helper helper = new Helper(jsonArray.getJSONObject(i));
                obj = helper.pegaReceita();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // format: count!title1!text1!title2!text2...
                String ingredientes[] = jsonObject.getString("ingrediente").split("!");
                // The count is compared as text, so only exactly "1" to "4" select a branch, and
                // any other value leaves the eight views as an earlier record or the layout set
                // them. The string needs at least 2×count+1 parts: "2!A!a!B!b" splits into five,
                // with titles at indexes 1 and 3, texts at 2 and 4, and the third and fourth pairs
                // hidden.
                quantidadeIngredientes = ingredientes[0];

                // The views are looked up again on every pass, and findViewById returns the same
                // instances each time.
                t1 = findViewById(R.id.ingrediente1);
                t2 = findViewById(R.id.ingrediente2);
                t3 = findViewById(R.id.ingrediente3);
                t4 = findViewById(R.id.ingrediente4);
                desc1 = findViewById(R.id.ingredientedescricao1);
                desc2 = findViewById(R.id.ingredientedescricao2);
                desc3 = findViewById(R.id.ingredientedescricao3);
                desc4 = findViewById(R.id.ingredientedescricao4);


                // Unused rows are set to GONE rather than INVISIBLE, so they take no space in the
                // layout.
                if (quantidadeIngredientes.equals("1")) {
                    t1.setText(ingredientes[1]);
                    desc1.setText(ingredientes[2]);

                    t1.setVisibility(View.VISIBLE);
                    desc1.setVisibility(View.VISIBLE);
                    t2.setVisibility(View.GONE);
                    desc2.setVisibility(View.GONE);
                    t3.setVisibility(View.GONE);
                    desc3.setVisibility(View.GONE);
                    t4.setVisibility(View.GONE);
                    desc4.setVisibility(View.GONE);
                }
                if (quantidadeIngredientes.equals("2")) {
                    t1.setText(ingredientes[1]);
                    t2.setText(ingredientes[3]);

                    desc1.setText(ingredientes[2]);
                    desc2.setText(ingredientes[4]);

                    t1.setVisibility(View.VISIBLE);
                    desc1.setVisibility(View.VISIBLE);
                    t2.setVisibility(View.VISIBLE);
                    desc2.setVisibility(View.VISIBLE);
                    t3.setVisibility(View.GONE);
                    desc3.setVisibility(View.GONE);
                    t4.setVisibility(View.GONE);
                    desc4.setVisibility(View.GONE);
                }
                if (quantidadeIngredientes.equals("3")) {
                    t1.setText(ingredientes[1]);
                    t2.setText(ingredientes[3]);
                    t3.setText(ingredientes[5]);
                    desc1.setText(ingredientes[2]);

                    desc2.setText(ingredientes[4]);
                    desc3.setText(ingredientes[6]);

                    t1.setVisibility(View.VISIBLE);
                    desc1.setVisibility(View.VISIBLE);
                    t2.setVisibility(View.VISIBLE);
                    desc2.setVisibility(View.VISIBLE);
                    t3.setVisibility(View.VISIBLE);
                    desc3.setVisibility(View.VISIBLE);
                    t4.setVisibility(View.GONE);
                    desc4.setVisibility(View.GONE);
                }
                if (quantidadeIngredientes.equals("4")) {
                    t1.setText(ingredientes[1]);
                    t2.setText(ingredientes[3]);
                    t3.setText(ingredientes[5]);
                    t4.setText(ingredientes[7]);
                    desc1.setText(ingredientes[2]);

                    desc2.setText(ingredientes[4]);
                    desc3.setText(ingredientes[6]);
                    desc4.setText(ingredientes[8]);

                    t1.setVisibility(View.VISIBLE);
                    desc1.setVisibility(View.VISIBLE);
                    t2.setVisibility(View.VISIBLE);
                    desc2.setVisibility(View.VISIBLE);
                    t3.setVisibility(View.VISIBLE);
                    desc3.setVisibility(View.VISIBLE);
                    t4.setVisibility(View.VISIBLE);
                    desc4.setVisibility(View.VISIBLE);
                }

                // Preparation steps use the same count!title!text layout as the ingredients, so
                // the same rules on the count and the number of parts apply.
                String preparos[] = jsonObject.getString("preparo").split("!");
                quantidadePreparos = preparos[0];


                tt1 = findViewById(R.id.preparo1);
                tt2 = findViewById(R.id.preparo2);
                tt3 = findViewById(R.id.preparo3);
                tt4 = findViewById(R.id.preparo4);
                tdesc1 = findViewById(R.id.preparoitem1);
                tdesc2 = findViewById(R.id.preparoitem2);
                tdesc3 = findViewById(R.id.preparoitem3);
                tdesc4 = findViewById(R.id.preparoitem4);

                if (quantidadePreparos.equals("1")) {
                    tt1.setText(preparos[1]);
                    tdesc1.setText(preparos[2]);

                    tt1.setVisibility(View.VISIBLE);
                    tdesc1.setVisibility(View.VISIBLE);
                    tt2.setVisibility(View.GONE);
                    tdesc2.setVisibility(View.GONE);
                    tt3.setVisibility(View.GONE);
                    tdesc3.setVisibility(View.GONE);
                    tt4.setVisibility(View.GONE);
                    tdesc4.setVisibility(View.GONE);
                }

                if (quantidadePreparos.equals("2")) {
                    tt1.setText(preparos[1]);
                    tt2.setText(preparos[3]);

                    tdesc1.setText(preparos[2]);
                    tdesc2.setText(preparos[4]);

                    tt1.setVisibility(View.VISIBLE);
                    tdesc1.setVisibility(View.VISIBLE);
                    tt2.setVisibility(View.VISIBLE);
                    tdesc2.setVisibility(View.VISIBLE);
                    tt3.setVisibility(View.GONE);
                    tdesc3.setVisibility(View.GONE);
                    tt4.setVisibility(View.GONE);
                    tdesc4.setVisibility(View.GONE);
                }
                if (quantidadePreparos.equals("3")) {
                    tt1.setText(preparos[1]);
                    tt2.setText(preparos[3]);
                    tt3.setText(preparos[5]);

                    tdesc1.setText(preparos[2]);
                    tdesc2.setText(preparos[4]);
                    tdesc3.setText(preparos[6]);

                    tt1.setVisibility(View.VISIBLE);
                    tdesc1.setVisibility(View.VISIBLE);
                    tt2.setVisibility(View.VISIBLE);
                    tdesc2.setVisibility(View.VISIBLE);
                    tt3.setVisibility(View.VISIBLE);
                    tdesc3.setVisibility(View.VISIBLE);
                    tt4.setVisibility(View.GONE);
                    tdesc4.setVisibility(View.GONE);
                }
                if (quantidadePreparos.equals("4")) {
                    tt1.setText(preparos[1]);
                    tt2.setText(preparos[3]);
                    tt3.setText(preparos[5]);
                    tt4.setText(preparos[7]);


                    tdesc1.setText(preparos[2]);
                    tdesc2.setText(preparos[4]);
                    tdesc3.setText(preparos[6]);
                    tdesc4.setText(preparos[8]);

                    tt1.setVisibility(View.VISIBLE);
                    tdesc1.setVisibility(View.VISIBLE);
                    tt2.setVisibility(View.VISIBLE);
                    tdesc2.setVisibility(View.VISIBLE);
                    tt3.setVisibility(View.VISIBLE);
                    tdesc3.setVisibility(View.VISIBLE);
                    tt4.setVisibility(View.VISIBLE);
                    tdesc4.setVisibility(View.VISIBLE);
                }


                // A match keeps obj and stops the loop; otherwise obj is cleared, so finishing the
                // loop without a match leaves obj null.
                if (obj.getCodInterno() == receitaConsulta) {
                    break;
                } else {
                    obj = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or malformed JSON clears obj, so the activity closes below.
            obj = null;
        }

        if (obj != null) {
            fotoReceita = findViewById(R.id.fft);
            String url = obj.getImagem();
            // Glide loads the photo from the record's URL into the header image without blocking
            // onCreate.
            Glide.with(this).load(url).into(fotoReceita);
            TextView titulo = findViewById(R.id.titi);
            titulo.setText(obj.getTitulo());

        } else {
            // finish() does not return from onCreate, so the ad setup and footer lookup below
            // still run for a closing activity.
            this.finish();
        }


        // The rewarded ad's unit id comes from the adsvideo string, and registering this activity
        // as listener routes the ad's events to the callbacks below.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        mRewardedVideoAd.loadAd(getResources().getString(R.string.adsvideo),
                new AdRequest.Builder().addTestDevice(getResources().getString(R.string.codigocelular)).build());
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // footer must be set before any share action, since OnClickShare, salva() and
        // onRewardedVideoAdClosed all change its visibility.
        footer = findViewById(R.id.footer);
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad instance is shared; destroy drops this screen as its listener.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen instead of navigating to a parent, and returning true
        // marks the navigation as handled.
        this.finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // ads2 counts back presses and reads as 0 when absent: 0 becomes 1, values 1 to 39 are
        // incremented, and 40 or any negative value goes back to 0. The cycle is 0, 1, …, 40, 0;
        // for example, 39 is stored as 40 and the next press stores 0.
        int ads = sharedPref.getInt("ads2", 0);
        System.out.println("INTERSTITIAL2 = "+ads);
        SharedPreferences.Editor editor = sharedPref.edit();


        if(ads <= 0 || ads==40){
            System.out.println("voltou a tela");
            if(ads == 0){
                editor.putInt("ads2",1);
            }else{
                editor.putInt("ads2",0);
            }
            // commit() writes synchronously, so the new count is stored before the method
            // continues.
            editor.commit();
        }else{
            editor.putInt("ads2",ads+1);
            editor.commit();
            finish();
        }


    }


    /**
     * The view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Shares a picture of idForSaveView without the rewarded ad; it is called when the user agrees
     * to share but no ad has loaded. The footer is shown again at the end whether the share
     * succeeded or failed.
     */
    public void salva(){

        Bitmap bitmap =getBitmapFromView(idForSaveView);
        try {
            // The file name is fixed, so each share overwrites the previous image in the external
            // cache directory.
            File file = new File(this.getExternalCacheDir(),"logicchip"+".png");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            file.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FileProvider turns the file into a content URI under this authority, which must
            // match the provider declared for the app; the read-URI grant lets the receiving app
            // open it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Detalhesreceita.this, "com.valdato.salgadosedocesnoliquidificador.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            startActivityForResult(Intent.createChooser(intent, "Share image via"),CODE_FOR_RESULT);

        } catch (Exception e) {
            // Any failure, such as an I/O error or a path outside the provider's configured paths,
            // is reported with the av_falha toast instead of crashing.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.av_falha), Toast.LENGTH_LONG).show();
        }
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Only the closed and rewarded callbacks act; the load, open, start, leave, fail and complete
     * callbacks do nothing.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The share runs only if onRewarded fired during this viewing; closing the ad early leaves
        // video at 0, and the method then only reloads the ad and restores the footer.
        if(video == 1){

            // The flag is cleared first, so a later close without a reward does not share again.
            video = 0;
            Toast.makeText(this,getString(R.string.av_aguarde), Toast.LENGTH_LONG).show();
            // These are the same capture and share steps as salva(), followed by a new ad request.
            Bitmap bitmap = getBitmapFromView(idForSaveView);

            try {
                File file = new File(this.getExternalCacheDir(),"logicchip"+".png");
                try (FileOutputStream fOut = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                }
                file.setReadable(true, false);

                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valdato.salgadosedocesnoliquidificador.provider",file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
                startActivityForResult(Intent.createChooser(intent, "Share image via"), CODE_FOR_RESULT);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.av_falha), Toast.LENGTH_LONG).show();
            }
            mRewardedVideoAd.loadAd(getString(R.string.adsvideo),
                    new AdRequest.Builder().addTestDevice(getString(R.string.codigocelular)).build());
        }

        // A fresh ad is requested on every close because a rewarded ad can be shown only once; the
        // footer hidden by OnClickShare is restored here.
        mRewardedVideoAd.loadAd(getString(R.string.adsvideo),
                new AdRequest.Builder().addTestDevice(getString(R.string.codigocelular)).build());
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // This only raises the flag; the share waits for onRewardedVideoAdClosed, so the chooser
        // opens after the ad is gone.
        video = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {


    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    public void OnClickShare(View view) {

        // The footer is hidden while sharing, so that the picture leaves it out. It is shown
        // again when the dialog is cancelled or when the ad closes or salva() ends.
        footer.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.av_video));
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // When the ad is ready it is shown, and the footer stays hidden until
                // onRewardedVideoAdClosed; otherwise the user is told to wait and the image is
                // shared at once through salva().
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }else{
                    Toast.makeText(Detalhesreceita.this,getString(R.string.av_aguarde), Toast.LENGTH_LONG).show();
                    salva();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.nao), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // cancel() also fires the cancel listener below, which brings the footer back.
                alerta.cancel();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                footer.setVisibility(View.VISIBLE);
            }
        });

        alerta = builder.create();
        alerta.show();


    }
    /**
     * Shares a plain-text invitation with a store link built from the package name in the pacote
     * string resource; the intent is started directly, without a chooser.
     */
    public void  envia(View v){
        String appPackageName = getString(R.string.pacote);
        String app_name =getString(R.string.app_name);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Confira o melhor aplicativo de " +app_name+ " acesse: https://play.google.com/store/apps/details?id=" + appPackageName );
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

}
