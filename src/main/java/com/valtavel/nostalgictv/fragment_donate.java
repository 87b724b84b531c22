/*
 * Builds a page of contact and info buttons, each wired in onCreateView to its own anonymous
 * listener. One button starts an email draft, several open web or app links, and two show
 * MaterialDialog popups with text taken from string resources. Both typefaces are loaded once per
 * view creation and captured by the dialog listeners. The fragment's own onClick is empty, and no
 * button is registered to it here.
 */
package com.valtavel.nostalgictv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class fragment_donate extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false. The view is returned below and the
        // fragment framework attaches it.
        View view = inflater.inflate(R.layout.fragment_donate, null, false);

        //تعریف تکست ها دکمه ها و بقیه چیز های اصلی صفحه
        final Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "Font/IranSansMedium.ttf");
        // Declared final so the anonymous dialog listeners below can capture both fonts.
        final Typeface type2 = Typeface.createFromAsset(getActivity().getAssets(), "Font/IranSansLight.ttf");

        final Button bt_1 = (Button) view.findViewById(R.id.buy_btn);
        bt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits handlers to email apps. The subject is
                // prefilled, and the chooser lets the user pick which app sends it.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "درخواست محتوا (نرم افزار نوستالژیک تی وی)");
                startActivity(Intent.createChooser(emailIntent, "ارسال ایمیل توسط : "));
            }
        });
        Button bt_2 = (Button) view.findViewById(R.id.getfilm_btn);
        bt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://facebook.com/example_channel";
                Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // createChooser shows the picker every time, even when a default browser is set.
                Intent chooser = Intent.createChooser(share, "بازکردن با :");
                startActivity(chooser);
            }
        });
        Button bt_3 = (Button) view.findViewById(R.id.online_btn);
        bt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://instagram.com/example_channel";
                Uri uri = Uri.parse(url);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Binding the intent to one package makes the link open in that app. If no
                // activity there handles it, startActivity throws ActivityNotFoundException and
                // the catch reopens the same URL with no package, so any viewer can take it.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        Button bt_4 = (Button) view.findViewById(R.id.channel_btn);
        bt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "tg://telegram.me/example_channel";
                Uri uri = Uri.parse(url);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Same pattern as the previous button: the package-bound intent is tried first. If
                // no activity in that package handles it, the catch opens the https address
                // instead of the tg: one.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/example_channel")));
                }
            }
        });
        Button bt_5 = (Button) view.findViewById(R.id.about_btn);
        bt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a neutral button is set, so the empty positive and negative callbacks are
                // never reached and the dialog just closes. getContext() requires the fragment to
                // still be attached when clicked.
                new MaterialDialog.Builder(getContext())
                        .titleGravity(GravityEnum.START)
                        .contentGravity(GravityEnum.START)
                        .title("درباره نرم افزار")
                        .content(getResources().getString(R.string.app_info))
                        .neutralText("بسیار خب")
                        .typeface(type, type2)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                /*Standard button was clicked*/
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                /*Negative button was clicked*/
                            }

                        })
                        .show();
            }
        });
        Button bt_6 = (Button) view.findViewById(R.id.ghavanin_btn);
        bt_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page directly, with no chooser and no catch, so the system's default
                // handler for the URL is used.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                        ("http://app-site.example/support-plan")));
            }
        });
        Button bt_7 = (Button) view.findViewById(R.id.developer_btn);
        bt_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here all three buttons are present. Positive opens a website, negative opens a
                // channel page, and neutral only dismisses.
                new MaterialDialog.Builder(getContext())
                        .titleGravity(GravityEnum.START)
                        .contentGravity(GravityEnum.START)
                        .title("توسعه دهنده")
                        .content(getResources().getString(R.string.app_developer))
                        .neutralText("بسیار خب")
                        .positiveText("وبسایت")
                        .negativeText("کانال تلگرام")
                        .typeface(type, type2)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                /*Standard button was clicked*/
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                        ("http://developer-site.example/")));
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                /*Negative button was clicked*/
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                        ("https://telegram.me/example_team")));
                            }

                        })
                        .show();
            }
        });

        // All listeners live on this view and nothing is kept in fields. They are rebuilt, and the
        // fonts reloaded, each time the view is recreated.
        return view;
    }

    /**
     * Required because the class implements View.OnClickListener, but it does nothing. Every
     * button above has its own listener.
     */
    @Override
    public void onClick(View v) {

    }
}
