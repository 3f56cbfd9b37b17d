package pl.weldevo.bestclassichangman;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Ekran listy innych aplikacji.
 * - Obsługuje kliknięcia w kaflach aplikacji i ikony społecznościowe.
 * - Aplikacje otwierane przez Market; strony internetowe przez przeglądarkę.
 */
public class OtherAppsActivity extends Activity {

    /**
     * Filled by setupClickListeners; each field stays null until then, so none may be used before
     * onCreate has set the content view.
     */
    LinearLayout app1Layout, app2Layout, app3Layout, app4Layout, app5Layout, app6Layout,
            websiteLayout, facebookLayout;

    /** Podpinanie kliknięć zbiorczo. */
    private void setupClickListeners() {
        app1Layout = findViewById(R.id.app1);
        app2Layout = findViewById(R.id.app2);
        app3Layout = findViewById(R.id.app3);
        app4Layout = findViewById(R.id.app4);
        app5Layout = findViewById(R.id.app5);
        app6Layout = findViewById(R.id.app6);

        websiteLayout = findViewById(R.id.weldevo);
        facebookLayout = findViewById(R.id.facebook);

        // Aplikacje – otwierają Market
        app1Layout.setOnClickListener(v -> openMarketApp(getString(R.string.uri_app1)));
        app2Layout.setOnClickListener(v -> openMarketApp(getString(R.string.uri_app2)));
        app3Layout.setOnClickListener(v -> openMarketApp(getString(R.string.uri_app3)));
        app4Layout.setOnClickListener(v -> openMarketApp(getString(R.string.uri_app4)));
        app5Layout.setOnClickListener(v -> openMarketApp(getString(R.string.uri_app5)));
        app6Layout.setOnClickListener(v -> openMarketApp(getString(R.string.uri_app6)));

        // WWW / FB – otwierają przeglądarkę
        websiteLayout.setOnClickListener(v -> openUrl(getString(R.string.website_url)));
        facebookLayout.setOnClickListener(v -> openUrl(getString(R.string.facebook_url)));
    }

    /** Otwieranie strony w aplikacji Market (jeśli brak – komunikat). */
    private void openMarketApp(String packageName) {
        String appUri = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appUri));
        // startActivity throws ActivityNotFoundException when nothing handles the URI; catching it
        // keeps this screen open and shows a toast instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** Otwieranie zewnętrznej strony w przeglądarce (jeśli brak – komunikat). */
    private void openUrl(String strUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strUri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupClickListeners, or findViewById returns null
        // and the setOnClickListener calls fail.
        setContentView(R.layout.otherapps_layout);

        setupClickListeners();
    }
}
