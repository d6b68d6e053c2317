/*
 * Defines an activity whose onCreate only calls the platform default and sets no content view.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.os.Bundle;

public class FiltersActivtiy extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
