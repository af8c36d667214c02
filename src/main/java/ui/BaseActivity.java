package ui;

import android.os.Bundle;

public class BaseActivity
  extends androidx.appcompat.app.j
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    i_();
  }
}
