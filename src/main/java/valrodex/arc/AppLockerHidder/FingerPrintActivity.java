package valrodex.arc.AppLockerHidder;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.TextView;

/**
 * Unlocks a locked app with an enrolled fingerprint; the pattern screen stays a tap away. The
 * right finger starts the app of the "pNameAndlName" extra.
 */
public class FingerPrintActivity extends PatternCheckApps {
    CancellationSignal cancellationSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(valrodex.arc.R.id.create_pattern);
        title.setText(getString(valrodex.arc.R.string.touch_fingerprint));
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onUnlocked();
                finish();
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        cancellationSignal.cancel();
        super.onDestroy();
    }
}
