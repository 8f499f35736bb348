/*
 * Application subclass that adds nothing to MainApplication.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import app.main.MainApplication;

public class Base extends MainApplication {

}
