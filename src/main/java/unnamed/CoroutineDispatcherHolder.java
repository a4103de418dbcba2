package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the app's activities (an AppCompatActivity). Hilt activities get their
 * component from an ActivityComponents manager and their injection from an InjectionListener.
 */
public class CoroutineDispatcherHolder extends AppCompatActivity {
}
