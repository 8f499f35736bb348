package com.belnetro.projects.clashofclansbaselayouts.startup;

import app.base.BaseActivity;

/**
 * Adds nothing to BaseActivity, so all behavior comes from the superclass.
 */
public class Activity_map_details extends BaseActivity {

}
