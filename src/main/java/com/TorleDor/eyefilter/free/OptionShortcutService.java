/*
 * Activity without a layout that carries out one shortcut action and then closes. It reads the
 * integer extra shortcutFilterService: 1 toggles the filter flag, 2 turns it on, 3 turns it off,
 * and any other value sets a filter strength before turning the filter on. Each branch first
 * updates FilterService.sharedData and then starts FilterService with an action code in the
 * actionEvent extra. Any exception is swallowed, and the activity finishes in every case.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class OptionShortcutService extends android.support.v7.app.AppCompatActivity {

    private Context context;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.context = getApplicationContext();

        Intent serviceIntent;

        try {
            // A missing extra yields 0, which matches none of 1, 2 or 3 and so falls through to
            // the strength branch.
            int shortcutValue = getIntent().getIntExtra("shortcutFilterService", 0);

            if (shortcutValue == 1) {
                // For the toggle, the flag is inverted before FilterService is started with action
                // 30003, so the new state is already stored when the service handles the intent.
                if (FilterService.sharedData.getFilterSwitch()) {
                    FilterService.sharedData.setFilterSwitch(false);
                } else {
                    FilterService.sharedData.setFilterSwitch(true);
                }

                serviceIntent = new Intent(this.context, FilterService.class);
                serviceIntent.putExtra("actionEvent", 30003);
                this.context.startService(serviceIntent);

            } else if (shortcutValue == 2) {
                // An explicit on stores true and sends 10001, and an explicit off stores false and
                // sends 10002. The off case uses the same code that OptionShakeService sends after
                // a shake series.
                FilterService.sharedData.setFilterSwitch(true);

                serviceIntent = new Intent(this.context, FilterService.class);
                serviceIntent.putExtra("actionEvent", 10001);
                this.context.startService(serviceIntent);

            } else if (shortcutValue == 3) {
                FilterService.sharedData.setFilterSwitch(false);

                serviceIntent = new Intent(this.context, FilterService.class);
                serviceIntent.putExtra("actionEvent", 10002);
                this.context.startService(serviceIntent);

            } else {

                // shortcuts 4..23 map to values 5..100 in steps of 5
                if (FilterService.sharedData.getFilterExpertMode()) {

                    // In expert mode the value goes to the expert intensity, otherwise to the auto
                    // value below. Either way it equals (shortcutValue - 3) * 5, so 4 gives 5 and
                    // 13 gives 50.
                    if (shortcutValue == 4) {
                        FilterService.sharedData.setFilterExpertIntensityValue(5);

                    } else if (shortcutValue == 5) {
                        FilterService.sharedData.setFilterExpertIntensityValue(10);

                    } else if (shortcutValue == 6) {
                        FilterService.sharedData.setFilterExpertIntensityValue(15);

                    } else if (shortcutValue == 7) {
                        FilterService.sharedData.setFilterExpertIntensityValue(20);

                    } else if (shortcutValue == 8) {
                        FilterService.sharedData.setFilterExpertIntensityValue(25);

                    } else if (shortcutValue == 9) {
                        FilterService.sharedData.setFilterExpertIntensityValue(30);

                    } else if (shortcutValue == 10) {
                        FilterService.sharedData.setFilterExpertIntensityValue(35);

                    } else if (shortcutValue == 11) {
                        FilterService.sharedData.setFilterExpertIntensityValue(40);

                    } else if (shortcutValue == 12) {
                        FilterService.sharedData.setFilterExpertIntensityValue(45);

                    } else if (shortcutValue == 13) {
                        FilterService.sharedData.setFilterExpertIntensityValue(50);

                    } else if (shortcutValue == 14) {
                        FilterService.sharedData.setFilterExpertIntensityValue(55);

                    } else if (shortcutValue == 15) {
                        FilterService.sharedData.setFilterExpertIntensityValue(60);

                    } else if (shortcutValue == 16) {
                        FilterService.sharedData.setFilterExpertIntensityValue(65);

                    } else if (shortcutValue == 17) {
                        FilterService.sharedData.setFilterExpertIntensityValue(70);

                    } else if (shortcutValue == 18) {
                        FilterService.sharedData.setFilterExpertIntensityValue(75);

                    } else if (shortcutValue == 19) {
                        FilterService.sharedData.setFilterExpertIntensityValue(80);

                    } else if (shortcutValue == 20) {
                        FilterService.sharedData.setFilterExpertIntensityValue(85);

                    } else if (shortcutValue == 21) {
                        FilterService.sharedData.setFilterExpertIntensityValue(90);

                    } else if (shortcutValue == 22) {
                        FilterService.sharedData.setFilterExpertIntensityValue(95);

                    } else if (shortcutValue == 23) {
                        FilterService.sharedData.setFilterExpertIntensityValue(100);
                    }

                } else {

                    // The auto value uses the same mapping: 23 gives (23 - 3) * 5 = 100.
                    if (shortcutValue == 4) {
                        FilterService.sharedData.setFilterAutoValue(5);

                    } else if (shortcutValue == 5) {
                        FilterService.sharedData.setFilterAutoValue(10);

                    } else if (shortcutValue == 6) {
                        FilterService.sharedData.setFilterAutoValue(15);

                    } else if (shortcutValue == 7) {
                        FilterService.sharedData.setFilterAutoValue(20);

                    } else if (shortcutValue == 8) {
                        FilterService.sharedData.setFilterAutoValue(25);

                    } else if (shortcutValue == 9) {
                        FilterService.sharedData.setFilterAutoValue(30);

                    } else if (shortcutValue == 10) {
                        FilterService.sharedData.setFilterAutoValue(35);

                    } else if (shortcutValue == 11) {
                        FilterService.sharedData.setFilterAutoValue(40);

                    } else if (shortcutValue == 12) {
                        FilterService.sharedData.setFilterAutoValue(45);

                    } else if (shortcutValue == 13) {
                        FilterService.sharedData.setFilterAutoValue(50);

                    } else if (shortcutValue == 14) {
                        FilterService.sharedData.setFilterAutoValue(55);

                    } else if (shortcutValue == 15) {
                        FilterService.sharedData.setFilterAutoValue(60);

                    } else if (shortcutValue == 16) {
                        FilterService.sharedData.setFilterAutoValue(65);

                    } else if (shortcutValue == 17) {
                        FilterService.sharedData.setFilterAutoValue(70);

                    } else if (shortcutValue == 18) {
                        FilterService.sharedData.setFilterAutoValue(75);

                    } else if (shortcutValue == 19) {
                        FilterService.sharedData.setFilterAutoValue(80);

                    } else if (shortcutValue == 20) {
                        FilterService.sharedData.setFilterAutoValue(85);

                    } else if (shortcutValue == 21) {
                        FilterService.sharedData.setFilterAutoValue(90);

                    } else if (shortcutValue == 22) {
                        FilterService.sharedData.setFilterAutoValue(95);

                    } else if (shortcutValue == 23) {
                        FilterService.sharedData.setFilterAutoValue(100);
                    }
                }
                // This runs for every value outside 1 to 3. That includes 0 and values above 23,
                // which leave the strength untouched but still switch the filter on and send
                // 30004.
                FilterService.sharedData.setFilterSwitch(true);
                serviceIntent = new Intent(this.context, FilterService.class);
                serviceIntent.putExtra("actionEvent", 30004);
                this.context.startService(serviceIntent);
            }
        } catch (Exception e) {
        }

        // Reached after success or after a swallowed exception, so this activity never stays open.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
