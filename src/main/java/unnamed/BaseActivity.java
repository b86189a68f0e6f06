package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the reader's screens. */
public class BaseActivity extends AppCompatActivity {
}
