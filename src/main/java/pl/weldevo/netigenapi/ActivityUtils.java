/*
 * Static helpers that let an Activity show two custom-themed dialogs (an about text and a rate
 * prompt), open links and show toasts. The rate dialog's stars button builds a store URL, picking
 * a Samsung or Play prefix by device, and passes it to openLink. openLink starts an ACTION_VIEW
 * intent and falls back to a short toast if that throws. Each dialog inflates its own layout,
 * wires buttons that dismiss the created dialog, then shows it.
 */
package pl.weldevo.netigenapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class ActivityUtils {


    private static String getStoreLink(Activity activity, String packageName) {
        // The package name is appended directly to the resource text, so the chosen prefix must
        // end where the package id belongs.
        return activity.getString(DeviceChecks.isSamsung() ? R.string.samsung_app_id_link_weldevo : R.string.play_app_id_link_weldevo) + packageName;
    }

    // 0 shows the about dialog, 1 the rate dialog
    public static void showDialog(int dialogId, Activity activity) {
        // Any other id matches no case and shows nothing.
        switch (dialogId) {
            case 0:
                showInfoDialog(activity, R.string.about_title_weldevo, R.string.about_txt_weldevo);

                break;
            case 1:
                showRateDialog(activity);
                break;
        }

    }

    @SuppressWarnings("ConstantConditions")
    private static void showRateDialog(Activity activity) {
        // findViewById results are used without null checks, so dialog_rate_us must contain both
        // button ids.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_CustomAlertDialog);
        View rateView = activity.getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        builder.setView(rateView);
        // The dialog is created before the listeners are set so that the lambdas can dismiss it.
        final AlertDialog dialog = builder.create();

        rateView.findViewById(R.id.button_rate_us_stars).setOnClickListener(view -> {
            openStorePage(activity, activity.getPackageName());
            dialog.dismiss();
        });

        rateView.findViewById(R.id.button_no).setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    @SuppressWarnings("ConstantConditions")
    public static void showInfoDialog(Activity activity, int titleId, int contantId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_CustomAlertDialog);
        View about_view = activity.getLayoutInflater().inflate(R.layout.linkify_dialog, null);
        builder.setView(about_view);
        final AlertDialog dialog = builder.create();

        ((TextView)about_view.findViewById(R.id.title)).setText(activity.getString(titleId));
        ((TextView)about_view.findViewById(R.id.infoText)).setText(activity.getString(contantId));

        about_view.findViewById(R.id.button_ok).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    public static void openLink(Activity activity, String url) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(myIntent);
        } catch (Exception e) {
            ActivityUtils.showToast(activity, activity.getResources().getString(R.string.msg_browser_not_found_weldevo));
        }
    }

    public static void openStorePage(Activity activity, String packageName) {
        openLink(activity, getStoreLink(activity, packageName));
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
