/*
 * Robolectric test that launching MainActivity after Harness.reset alone reaches
 * ActivationSplashScreen and shows its buttonMain view.
 */
package ru.priletec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.ui.screens.activation.ActivationSplashScreen;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @Test
    public void freshStartReachesWelcomeScreen() {
        MainActivity activity = Harness.launch().get();
        Harness.waitForScreen(activity, ActivationSplashScreen.class);
        assertNotNull(activity.findViewById(R.id.buttonMain));
    }
}
