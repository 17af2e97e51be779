/*
 * Shows the contacts screen and wires each contact item either to an outside app or to another
 * screen, recording an analytics event for each press. getView supplies the layout. onShow then
 * attaches listeners for e-mail, phone, Skype, the office map and the social links. The bottom bar
 * switches to the main screen or the notifications screen.
 */
package ru.priletec.screens;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.screens.notifications.NotificationsScreen;
import ru.priletec.utils.AnalyticsUtils;

public class ContactsScreen extends Screen {

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_contacts);
    }

    @Override
    public void onShow(final View root) {
        super.onShow(root);
        // Records a screen view and a separate show event.
        AnalyticsUtils.trackScreen(this, "Contacts");
        AnalyticsUtils.trackEvent(this, "screen", "contacts", "show");
        initBottomNavBar(root);
        root.findViewById(R.id.contacts_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_email", "press");
                // If no app handles mailto, startActivity throws and a toast tells the user. The
                // catch takes any Exception, not only a missing activity.
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@examplecorp.example", null)));
                } catch (Exception e) {
                    Toast.makeText(getContext(), R.string.no_email_app, Toast.LENGTH_SHORT).show();
                }
            }
        });

        root.findViewById(R.id.contacts_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_phone_call", "press");
                // ACTION_DIAL only fills in the dialer and needs no call permission.
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:80000000000")));
                } catch (Exception e) {
                    Toast.makeText(getContext(), R.string.no_phone_app, Toast.LENGTH_SHORT).show();
                }
            }
        });

        root.findViewById(R.id.contacts_skype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_skype", "press");
                // Probing the package manager decides between launching Skype directly and sending
                // the user to its store page.
                boolean isSkypeInstalled = false;
                PackageManager pm = getContext().getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, and the flag stays false.
                    pm.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);
                    isSkypeInstalled = true;
                } catch (PackageManager.NameNotFoundException e) { }
                if(isSkypeInstalled) {
                    Uri skypeUri = Uri.parse("skype:examplecorp?call");
                    Intent myIntent= new Intent(Intent.ACTION_VIEW, skypeUri);
                    // The explicit component targets Skype's main activity, so the skype: URI is
                    // handled by Skype and not offered to other apps.
                    myIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even when getContext is not an
                    // Activity context.
                    myIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(myIntent);
                }
                else {
                    // Skype is missing: open its store page instead
                    Uri skypeUri = Uri.parse("market://details?id=com.skype.raider");
                    Intent myIntent= new Intent(Intent.ACTION_VIEW, skypeUri);
                    myIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(myIntent);
                }
            }
        });

        root.findViewById(R.id.contacts_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_find_office", "press");
                // Opens the map with its filter set to banks, so only bank offices are listed.
                getParent().go(new MapScreen(MapScreen.Filter.Banks));
            }
        });

        root.findViewById(R.id.contacts_vk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_social_vk", "press");
                // Started through the parent's activity rather than through getContext.
                getParent().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/examplecorp")));
            }
        });

        root.findViewById(R.id.contacts_tw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_social_tw", "press");
                getParent().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplecorp")));
            }
        });

        root.findViewById(R.id.contacts_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_social_fb", "press");
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
                } catch (Exception e) {
                    // No Facebook app: fall back to the web page
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecorp")));
                }
            }
        });

        root.findViewById(R.id.contacts_youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_social_yt", "press");
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplecorp")));
            }
        });

        root.findViewById(R.id.contacts_od).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(ContactsScreen.this, "action", "contacts_social_ok", "press");
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://odnoklassniki.ru/group/10000000000000")));
            }
        });
    }

    /**
     * Wires the bottom tabs. On each of the other two tabs, go is called before clearHistory, so
     * the tab switch opens the new screen and then drops the navigation history instead of
     * stacking screens.
     */
    private void initBottomNavBar(View root) {
        root.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new CreditsScreen());
                getParent().clearHistory();
            }
        });
        // Only highlights the current tab. It gets no click listener here, so the contacts tab
        // itself triggers nothing.
        root.findViewById(R.id.contacts_tab).setSelected(true);
        root.findViewById(R.id.notifications_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new NotificationsScreen());
                getParent().clearHistory();
            }
        });
    }

}
