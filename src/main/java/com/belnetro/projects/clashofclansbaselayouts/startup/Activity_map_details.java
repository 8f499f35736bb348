package com.belnetro.projects.clashofclansbaselayouts.startup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity, so all behavior comes from the superclass.
 */
public class Activity_map_details extends AppCompatActivity {

}
