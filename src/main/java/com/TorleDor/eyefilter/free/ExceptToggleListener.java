/*
 * Reacts to OptionExcept's switch. Turning it on either enables the feature or, on API 22 and
 * later without usage access, shows the permission dialog. Turning it off always disables the
 * feature.
 */
package com.TorleDor.eyefilter.free;

import android.os.Build;
import android.widget.CompoundButton;

class ExceptToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OptionExcept except;

    ExceptToggleListener(OptionExcept optionExcept) {
        except = optionExcept;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        if (check) {
            // From API 22 the foreground app is read from usage stats, which needs usage access;
            // without it a dialog asks instead and the feature stays off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !OptionExcept.hasUsageStatsPermission(except.appContext)) {
                except.showDialog(except.getResources().getString(R.string.permission_task_title),
                        except.getResources().getString(R.string.permission_task_messgae),
                        except.getResources().getString(R.string.permission_btn_task), false);
            } else {
                except.enableExcept();
            }
        } else {
            // This also runs for a programmatic setChecked(false), so disableExcept can be reached
            // when the feature was never enabled.
            except.disableExcept();
        }
    }
}
