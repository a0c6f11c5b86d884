package com.mivavan.randomvideo;

import android.content.Context;
import android.content.Intent;
import android.core.support.ads.AdManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import free.random.videochat.R;

public class WebActivity extends AppCompatActivity
{
    private static final String urlExtraKey  = StringDecoder.decode(""    );

    private void setupWebView() {
        try {
            Log.i(StringDecoder.decode( ""    ), StringDecoder.decode( ""    ));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        final ProgressBar progressBar = findViewById( R.id.progressbar );
        WebView webView = findViewById( R.id.webView );
        WebSettings settings = webView.getSettings();
        if(settings != null) {
            settings.setJavaScriptEnabled( true );
            if(getCacheDir() != null) {
                settings.setAppCachePath( getCacheDir().getAbsolutePath() );
                settings.setAppCacheEnabled( true );
            }
            settings.setDomStorageEnabled( true );
            settings.setDisplayZoomControls( false );
            settings.setBuiltInZoomControls( true );
            settings.setSupportZoom( true );
            settings.setAllowContentAccess( false );
        }
        webView.setWebChromeClient( new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged( view, newProgress );
                if(newProgress == 100) {
                    progressBar.setVisibility( View.GONE );
                }
                else {
                    progressBar.setVisibility( View.VISIBLE );
                    progressBar.setProgress( newProgress );
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle( view, title );
                WebActivity.this.setTitle( title );
            }
        } );
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished( view, url );
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted( view, url, favicon );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError( view, errorCode, description, failingUrl );
                Toast.makeText( WebActivity.this, StringDecoder.decode( ""    ), Toast.LENGTH_SHORT ).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty( url ) && (url.startsWith( StringDecoder.decode( ""    ) ) || url.startsWith( StringDecoder.decode( ""    ) ))) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        } );
        webView.loadUrl(getIntent().getStringExtra(urlExtraKey) );
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent( context, WebActivity.class );
        intent.putExtra( urlExtraKey, url );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_web );
        Log.i(StringDecoder.decode( ""    ), StringDecoder.decode( ""    ));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            setupWebView();
            Log.i(StringDecoder.decode( ""    ), StringDecoder.decode( ""    ));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        AdManager.getInstance().showAd( this );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(AdSettings.isAdsEnabled()) {

            AdManager.getInstance().showDefaultAd();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected( item );
    }
}
