/*
 * Runs the photo-frame editing screen. The photo left in utility.bitmape is shown inside a chosen
 * frame drawable, and the user can move and zoom it, apply one of sixteen effects, add image and
 * text stickers, and then save the framed composition as a JPEG or set it as the wallpaper.
 * onCreate looks up every view and gives most buttons a MyContolsListener, which picks its action
 * by comparing the clicked view with the stored fields. Data passes between screens through static
 * fields in utility: onResume turns a pending text-sticker bitmap into a sticker, and a save
 * leaves the file path and bitmap there before ShareActivity is started. A Facebook interstitial
 * is shown three seconds after creation if it has loaded, and an AdMob interstitial is shown after
 * a save and reloaded whenever it is closed.
 */
package brarazo.villagephotoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import brarazo.villagephotoeditor.R;
import brarazo.villagephotoeditor.adapter.CustomAdapter;
import brarazo.villagephotoeditor.commune.utility;
import brarazo.villagephotoeditor.model.garden_Effects;
import brarazo.villagephotoeditor.touch.MultiTouchListener;

public class EditActivity extends Activity {
    /**
     * Frame drawables, indexed by the "imgframe" extra and by Gallery positions. With ten entries
     * the valid indices are 0 to 9, and ImageAdapter takes its count from this array, so any entry
     * added here also appears in the frame chooser.
     */
    public static Integer[] imageIDs = {
            R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4,
            R.drawable.pic_5, R.drawable.pic_6, R.drawable.pic_7, R.drawable.pic_8,
            R.drawable.pic_9, R.drawable.pic_10};
    /**
     * These static fields outlive any single activity instance and are overwritten on each
     * onCreate from the intent extras and from utility.
     */
    public static Bitmap origbm;
    /**
     * Last frame position selected or tapped in the frame chooser; the chooser's select button
     * applies whatever this holds.
     */
    public static int imgpos;
    public static String imagepath;
    public static Boolean frameflag;
    /**
     * Text view that the user drags by touch; its listener is set in onCreate.
     */
    public static TextView textonFrame;
    RecyclerView rv_sticker;
    CustomAdapter mAdapter;
    ImageView sticker, text_sticker;
    ConnectivityManager connectivityManager;
    Bitmap resizedviewBitmap;
    Bitmap[] bitmapeffects, adveffects;
    Bitmap bm = null, sbitmap, bitmap;
    ImageView img;
    ProgressDialog pDialog;
    ImageView effectsbut, framebut, wallbut, savebut;
    int windowwidth, windowheight;
    AlertDialog alertDialog;
    AlertDialog shareDialog;
    AlertDialog.Builder builder;
    private HorizontalScrollView hleffect;
    /**
     * Set once in onCreate from the mobile and Wi-Fi network states and not refreshed afterwards.
     */
    boolean connected = false;
    String name, fileName;
    FileOutputStream out;
    Bitmap share;
    FrameLayout myframe;
    Button selframe;
    AdRequest adRequest;
    int i;
    private StickerView sticker_view;
    private RelativeLayout rl_sticker;
    private ImageView mImage, effect1, effect2, effect3, effect4, effect5, effect6, effect7;
    private ImageView effect8, effect9, effect10, effect11;
    private ImageView effect12, effect13, effect14, effect15, effect16;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitial = null;
    /**
     * Read once in onCreate to decide whether to schedule the delayed Facebook interstitial.
     */
    private boolean flag = false;

    @Override
    protected void onResume() {
        // Consumes a pending text-sticker bitmap. It wraps the bitmap in a BitmapDrawable with
        // this activity's resources so density is applied, then clears the shared field so the
        // same bitmap is not added again on the next resume.
        super.onResume();
        if (utility.stiker_text != null) {
            Drawable drawable = new BitmapDrawable(getResources(), utility.stiker_text);
            sticker_view.addSticker(new DrawableSticker(drawable));
            utility.stiker_text = null;
        }
    }

    /**
     * Creates the Facebook interstitial from the placement string and starts loading it. The
     * listener callbacks do nothing, so whether the ad appears depends only on isAdLoaded being
     * true when showFBInterstitial runs.
     */
    private void loadFBInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAdFB = new InterstitialAd(EditActivity.this, getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListenerFB = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAdFB.setAdListener(interstitialAdListenerFB);
        interstitialAdFB.loadAd();
    }

    /**
     * Created during field initialisation on the main thread, so the posted runnable also runs on
     * the main thread; onDestroy removes it so it cannot fire after the activity is gone.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    /**
     * Shows the ad only if loading finished before the delay ran out. If it has not, the ad is
     * skipped and nothing retries it.
     */
    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * function called onCreate of activity
     *
     * @param savedInstanceState state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.editactivity);
        loadFBInterstitialAd();
        if (!flag) {
            // Gives the Facebook ad 3000 ms to load before the single attempt to show it.
            handler.postDelayed(runnable, 3000);
        }
        sticker_view = (StickerView) findViewById(R.id.sticker_view);
        effect1 = (ImageView) findViewById(R.id.effect1);
        effect2 = (ImageView) findViewById(R.id.effect2);
        effect3 = (ImageView) findViewById(R.id.effect3);
        effect4 = (ImageView) findViewById(R.id.effect4);
        effect5 = (ImageView) findViewById(R.id.effect5);
        effect6 = (ImageView) findViewById(R.id.effect6);
        effect7 = (ImageView) findViewById(R.id.effect7);
        effect8 = (ImageView) findViewById(R.id.effect8);
        effect9 = (ImageView) findViewById(R.id.effect9);


        effect10 = (ImageView) findViewById(R.id.effect10);
        effect11 = (ImageView) findViewById(R.id.effect11);
        effect12 = (ImageView) findViewById(R.id.effect12);
        effect13 = (ImageView) findViewById(R.id.effect13);
        effect14 = (ImageView) findViewById(R.id.effect14);
        effect15 = (ImageView) findViewById(R.id.effect15);
        effect16 = (ImageView) findViewById(R.id.effect16);

        // Each thumbnail gets its own effect applied to itself, so it previews what tapping it
        // will do to the main image.
        garden_Effects.applyEffect1(effect1);
        garden_Effects.applyEffect2(effect2);
        garden_Effects.applyEffect3(effect3);
        garden_Effects.applyEffect4(effect4);
        garden_Effects.applyEffect5(effect5);
        garden_Effects.applyEffect6(effect6);
        garden_Effects.applyEffect7(effect7);
        garden_Effects.applyEffect8(effect8);
        garden_Effects.applyEffect9(effect9);
        garden_Effects.applyEffect10(effect10);
        garden_Effects.applyEffect11(effect11);
        garden_Effects.applyEffect12(effect12);
        garden_Effects.applyEffect13(effect13);
        garden_Effects.applyEffect14(effect14);
        garden_Effects.applyEffect15(effect15);
        garden_Effects.applyEffect16(effect16);

        // Each view gets a separate listener instance, but onClick chooses its action only by view
        // identity, so the instances are interchangeable.
        effect1.setOnClickListener(new MyContolsListener());
        effect2.setOnClickListener(new MyContolsListener());
        effect3.setOnClickListener(new MyContolsListener());
        effect4.setOnClickListener(new MyContolsListener());
        effect5.setOnClickListener(new MyContolsListener());
        effect6.setOnClickListener(new MyContolsListener());
        effect7.setOnClickListener(new MyContolsListener());
        effect8.setOnClickListener(new MyContolsListener());
        effect9.setOnClickListener(new MyContolsListener());
        effect10.setOnClickListener(new MyContolsListener());
        effect11.setOnClickListener(new MyContolsListener());
        effect12.setOnClickListener(new MyContolsListener());
        effect13.setOnClickListener(new MyContolsListener());
        effect14.setOnClickListener(new MyContolsListener());
        effect15.setOnClickListener(new MyContolsListener());
        effect16.setOnClickListener(new MyContolsListener());


        // The AdMob interstitial is created and starts loading here, so it may be ready by the
        // time the user saves. It has to be assigned before loadAdmobAd dereferences it.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();

        // Screen size in pixels, used later as the target size when scaling the wallpaper bitmap.
        windowwidth = getWindowManager().getDefaultDisplay().getWidth();
        windowheight = getWindowManager().getDefaultDisplay().getHeight();
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Either network being connected counts as online; a device without one of them has no
        // info for it (null).
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            connected = true;
        } else {
            connected = false;
        }

        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9183DEDB3035057F94371BEF06A01486")
                .build();
        sticker = (ImageView) findViewById(R.id.sticker);
        text_sticker = (ImageView) findViewById(R.id.text_sticker);
        textonFrame = (TextView) findViewById(R.id.textonframe);
        framebut = (ImageView) findViewById(R.id.loadframes);
        effectsbut = (ImageView) findViewById(R.id.effects);

        mImage = (ImageView) findViewById(R.id.imageview3);
        myframe = (FrameLayout) findViewById(R.id.mainframe);
        img = (ImageView) findViewById(R.id.imageView1);
        rv_sticker = (RecyclerView) findViewById(R.id.rv_sticker);
        rl_sticker = (RelativeLayout) findViewById(R.id.rl_sticker);
        hleffect = (HorizontalScrollView) findViewById(R.id.hleffect);
        sticker = (ImageView) findViewById(R.id.sticker);

        // move and zoom the image by touch
        mImage.setOnTouchListener(new MultiTouchListener(this));
        // Extras read here: "imgpath", "frameflag" (false when absent) and "imgframe" (0 when
        // absent, which means the first frame). "imgframe" must lie between 0 and 9, or indexing
        // imageIDs throws.
        imagepath = getIntent().getStringExtra("imgpath");
        frameflag = getIntent().getBooleanExtra("frameflag", false);
        img.setBackgroundResource(imageIDs[getIntent().getIntExtra("imgframe", 0)]);
        // The photo shown comes from utility.bitmape, not from the path extra, so the caller has
        // to fill that field before starting this screen.
        origbm = utility.bitmape;
        mImage.setImageBitmap(utility.bitmape);
        savebut = (ImageView) findViewById(R.id.save);
        effectsbut.setOnClickListener(new MyContolsListener());
        framebut.setOnClickListener(new MyContolsListener());
        savebut.setOnClickListener(new MyContolsListener());
        wallbut = (ImageView) findViewById(R.id.wallpaper);
        wallbut.setOnClickListener(new MyContolsListener());
        sticker.setOnClickListener(new MyContolsListener());
        // While the finger moves, the view is placed so its centre sits at the finger's raw screen
        // position. For example, raw (500, 800) with a 200 by 60 view gives x = 400 and y = 770.
        // Returning true consumes ACTION_DOWN as well, and without that the later ACTION_MOVE
        // events would not arrive here.
        textonFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setX(event.getRawX() - (v.getWidth() / 2.0F));
                    v.setY(event.getRawY() - (v.getHeight() / 2.0F));
                }

                return true;
            }
        });

        // Sticker drawables in list order; a position in this list is the index that the adapter
        // passes back to onItemClicked.
        final ArrayList<Integer> data = new ArrayList<>();
        data.add(R.drawable.sticker_1);
        data.add(R.drawable.sticker_2);
        data.add(R.drawable.sticker_3);
        data.add(R.drawable.sticker_4);
        data.add(R.drawable.sticker_5);
        data.add(R.drawable.sticker_6);
        data.add(R.drawable.sticker_7);
        data.add(R.drawable.sticker_8);
        data.add(R.drawable.sticker_9);
        data.add(R.drawable.sticker_10);
        data.add(R.drawable.sticker_11);
        data.add(R.drawable.sticker_12);
        data.add(R.drawable.sticker_13);
        data.add(R.drawable.sticker_14);
        data.add(R.drawable.sticker_15);
        data.add(R.drawable.sticker_16);
        data.add(R.drawable.sticker_17);
        data.add(R.drawable.sticker_18);
        data.add(R.drawable.sticker_19);
        data.add(R.drawable.sticker_20);
        data.add(R.drawable.sticker_21);
        data.add(R.drawable.sticker_22);
        data.add(R.drawable.sticker_23);
        data.add(R.drawable.sticker_24);
        data.add(R.drawable.sticker_25);


        // On each tap, the tapped sticker's drawable is loaded by resource id and added to the
        // sticker view as a new movable sticker. The list is final so the anonymous listener can
        // capture it.
        mAdapter = new CustomAdapter(data, new CustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                Drawable drawable = ContextCompat.getDrawable(EditActivity.this, data.get(index));
                sticker_view.addSticker(new DrawableSticker(drawable));
            }
        });

        // Lays the stickers out in one horizontally scrolling, non-reversed row.
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_sticker.setLayoutManager(stickerLayoutManager);
        rv_sticker.setItemAnimator(new DefaultItemAnimator());
        rv_sticker.setAdapter(mAdapter);


        text_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the text editor screen; onResume picks up any bitmap left in
                // utility.stiker_text when this screen returns to the front.
                startActivity(new Intent(EditActivity.this, TextActivity.class));

            }
        });
    }


    /**
     * Builds the AdMob interstitial with the unit id from resources. When the ad is closed,
     * onAdClosed requests a new one so another is ready for the next save.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {

        com.google.android.gms.ads.InterstitialAd admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });

        return admobInterstitial;
    }

    /**
     * Requests a fresh AdMob ad with a plain request. mInterstitialAdMob must already exist, which
     * the order of calls in onCreate ensures.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when no ad has finished loading, so a save never waits on an ad.
     */
    private void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending Facebook-ad runnable so it cannot run against a destroyed activity.
        handler.removeCallbacks(runnable);
    }


    /**
     * function to convert a view to a bitmap
     *
     * @param view view to capture
     * @return converted bitmap image
     */
    protected Bitmap ConvertToBitmap(View view) {
        // createBitmap copies the drawing cache into a new bitmap, so the result stays valid after
        // caching is turned off and the cache is released on the next line.
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * function to set the frame bitmap as wallpaper
     */
    public void setwallpaper() {
        // Captures the frame layout and stretches it to the screen size without keeping the aspect
        // ratio; for example, a 1080 by 1400 capture on a 1080 by 1920 screen is stretched
        // vertically. An IOException from setBitmap is only logged, with no toast, while any other
        // exception shows the failure toast.
        try {
            myframe = (FrameLayout) findViewById(R.id.mainframe);
            Bitmap wbitmap = ConvertToBitmap(myframe);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(wbitmap, windowwidth, windowheight, true);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // Offset steps of 1 by 1 describe a single wallpaper page with no scrolling steps.
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            wallpaperManager.suggestDesiredDimensions(windowwidth, windowheight);
            WallpaperManager myWallpaperManager = WallpaperManager
                    .getInstance(getApplicationContext());
            try {
                myWallpaperManager.setBitmap(scaledBitmap);
                myWallpaperManager.suggestDesiredDimensions(windowwidth, windowheight);
                Toast.makeText(getApplicationContext(), "Wallpaper Successfully Changed", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to set Wallpaer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * function to ask before setting the wallpaper
     */
    public void givemeAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the back key or an outside touch will not close it
        // and only the two buttons dismiss it.
        builder.setCancelable(false);
        builder.setMessage("Do you want to Set this photo frame as Wallpaper?");
        builder.setTitle("Choose an operation");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        setwallpaper();
                        // shareDialog is assigned before show, so it is always set by the time a
                        // button can be clicked.
                        shareDialog.dismiss();
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        shareDialog.dismiss();
                    }
                });
        shareDialog = builder.create();
        shareDialog.show();

    }


    @Override
    protected void onPause() {
        super.onPause();
        mInterstitial = null;
    }


    @Override
    public void onBackPressed() {
        // Back closes an open panel first, the sticker strip and then the effects strip, and
        // leaves the screen only when neither is visible.
        if (rl_sticker.getVisibility() == View.VISIBLE) {
            rl_sticker.setVisibility(View.GONE);
        } else if (hleffect.getVisibility() == View.VISIBLE) {
            hleffect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
        mInterstitial = null;
    }

    /**
     * public class for onclick listeners of the individual views
     */
    public class MyContolsListener implements View.OnClickListener {
        /**
         * The effects strip and the sticker strip are mutually exclusive: opening either one hides
         * the other, and tapping its button again closes it.
         */
        public void onClick(View v) {
            if (v == effectsbut) {

                rl_sticker.setVisibility(View.GONE);
                if (hleffect.getVisibility() == View.VISIBLE) {
                    hleffect.setVisibility(View.GONE);
                } else
                    hleffect.setVisibility(View.VISIBLE);
            } else if (v == framebut) {
                // Builds a new frame-chooser dialog on each tap. Scrolling the Gallery updates
                // imgpos, tapping a frame applies it and closes the dialog at once, and the select
                // button applies the last selected position.
                LayoutInflater li = LayoutInflater.from(EditActivity.this);
                View promptsView = li.inflate(R.layout.dialoggallery, null);
                builder = new AlertDialog.Builder(EditActivity.this).setView(promptsView).setTitle("Choose Frame here...");
                Gallery gallery = (Gallery) promptsView.findViewById(R.id.gallerydlg);
                Button selframe = (Button) promptsView.findViewById(R.id.seldlgframe);

                gallery.setAdapter(new ImageAdapter(EditActivity.this));
                gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        imgpos = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });
                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        imgpos = position;
                        img.setBackgroundResource(imageIDs[imgpos]);
                        alertDialog.dismiss();
                    }
                });
                selframe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img.setBackgroundResource(imageIDs[imgpos]);
                        alertDialog.dismiss();
                    }
                });
                // alertDialog is assigned before show, so the item-click and button listeners can
                // dismiss it.
                alertDialog = builder.create();
                alertDialog.show();

            } else if (v == savebut) {
                // Locks the sticker view so stickers can no longer be edited during the save; it
                // is unlocked again only when saving fails.
                sticker_view.setLocked(true);

                if (mInterstitial != null) {
                    mInterstitial = null;
                }

                myframe = (FrameLayout) findViewById(R.id.mainframe);
                img = (ImageView) findViewById(R.id.imageView1);
                Log.v("savebut clicked", "");

                myframe.setDrawingCacheEnabled(true);
                // Captures the whole frame layout, including the photo, frame, stickers and text,
                // as it currently appears.
                bm = ConvertToBitmap(myframe);
                File file;
                FileOutputStream out = null;
                try {
                    // The folder is Pictures/<app name> on external storage. The result of mkdirs
                    // is ignored, so a missing folder only shows up as an exception when the
                    // stream is opened, which lands in the catch block.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + getResources().getString(R.string.app_name) + "/");
                    folder.mkdirs();
                    // The file name is the current time in milliseconds, for example
                    // 1500000000000.jpg, so two saves in the same millisecond would write the same
                    // file.
                    fileName = Long.toString(System.currentTimeMillis()) + ".jpg";
                    Log.d("image", fileName);
                    file = new File(folder, fileName);
                    out = new FileOutputStream(file);
                    // JPEG at quality 100, the highest the encoder accepts.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // Asks the media scanner to index the new file so gallery apps can find it;
                    // the completion callback does nothing.
                    MediaScannerConnection.scanFile(EditActivity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    // Closes this screen, opens ShareActivity and tries the AdMob interstitial.
                    // The saved path and bitmap are handed over through utility's static fields
                    // rather than through the intent.
                    finish();
                    startActivity(new Intent(EditActivity.this, ShareActivity.class));
                    showAdmobInterstitial();
                    utility.save_image_url = file.getPath();
                    utility.save_image_bitmape = bm;
                    // The toast names only the parent folder, which is the app-name directory, not
                    // the full path.
                    Toast.makeText(getApplicationContext(),
                            "Image is Saved in  " + file.getParentFile().getName(),
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing was saved: the stickers can be edited again, and the user is told.
                    sticker_view.setLocked(false);
                    Toast.makeText(getApplicationContext(), "Unable to save the image", Toast.LENGTH_LONG).show();
                } finally {
                    // Closes the stream when the write failed partway through. After a successful
                    // save it was already closed, and closing a FileOutputStream a second time has
                    // no effect.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (v == wallbut) {
                givemeAlert();
            } else if (v == sticker) {

                hleffect.setVisibility(View.GONE);
                if (rl_sticker.getVisibility() == View.VISIBLE) {
                    rl_sticker.setVisibility(View.GONE);
                } else {
                    rl_sticker.setVisibility(View.VISIBLE);
                }

            } else if (v == effect1) {
                // Each effect button applies its matching effect to the main image, the same
                // effect its thumbnail received in onCreate.
                garden_Effects.applyEffect1(mImage);
            } else if (v == effect2) {
                garden_Effects.applyEffect2(mImage);
            } else if (v == effect3) {
                garden_Effects.applyEffect3(mImage);
            } else if (v == effect4) {
                garden_Effects.applyEffect4(mImage);
            } else if (v == effect5) {
                garden_Effects.applyEffect5(mImage);
            } else if (v == effect6) {
                garden_Effects.applyEffect6(mImage);
            } else if (v == effect7) {
                garden_Effects.applyEffect7(mImage);
            } else if (v == effect8) {
                garden_Effects.applyEffect8(mImage);
            } else if (v == effect9) {
                garden_Effects.applyEffect9(mImage);
            } else if (v == effect10) {
                garden_Effects.applyEffect10(mImage);
            } else if (v == effect11) {
                garden_Effects.applyEffect11(mImage);
            } else if (v == effect12) {
                garden_Effects.applyEffect12(mImage);
            } else if (v == effect13) {
                garden_Effects.applyEffect13(mImage);
            } else if (v == effect14) {
                garden_Effects.applyEffect14(mImage);
            } else if (v == effect15) {
                garden_Effects.applyEffect15(mImage);
            } else if (v == effect16) {
                garden_Effects.applyEffect16(mImage);
            }

        }
    }

    /**
     * Image gallery adapter
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private int itemBackground;

        public ImageAdapter(Context c) {
            context = c;
            // ---setting the style---
            TypedArray a = obtainStyledAttributes(new int[0]);
            itemBackground = a.getResourceId(0, 0);
            a.recycle();
        }

        // ---returns the count...returns number of images in gallery---
        public int getCount() {
            return imageIDs.length;
        }

        // ---returns the item, which is its position---
        public Object getItem(int position) {
            return position;
        }

        // ---returns the ID of an item--
        public long getItemId(int position) {
            return position;
        }

        // ---returns an ImageView view---
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is made on every call and convertView is not reused. FIT_XY
            // stretches each frame drawable to fill the view's bounds.
            ImageView imgView = new ImageView(context);
            imgView.setImageResource(imageIDs[position]);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imgView;
        }
    }

}
