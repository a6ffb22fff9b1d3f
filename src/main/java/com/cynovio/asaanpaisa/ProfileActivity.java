/*
 * Lets the user edit their name, e-mail and mobile number, starting from the values last saved
 * through GlobalGS. The floating button and the signup button both run signup. signup validates
 * the fields, opens a progress dialog and passes the three values and the app version to
 * FirestoreDB.UsersUpdate. onSignupSuccess then saves the same values locally, closes the dialog,
 * sets RESULT_OK and finishes. If validation fails, the screen stays open with errors shown on the
 * fields, and OpenEasyPaisa separately opens a fixed store page.
 */
package com.cynovio.asaanpaisa;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalGS;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

public class ProfileActivity extends AppCompatActivity {
    Dialog progressDialog;
    Button _signupButton;
    TextView _loginLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Saving profile", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                // The Snackbar is only a notice; saving itself goes through the same signup path
                // as the signup button.
                signup();
            }
        });
        GlobalSettings.SetBackButton(this);

        _nameText = findViewById(R.id.input_name);
        _emailText = findViewById(R.id.input_email);
        _mobileText = findViewById(R.id.input_mobile);

        // The fields start from the locally stored values, so a first visit shows empty fields
        // because of the "" default.
        _nameText.setText(GlobalGS.gs(this,"name",""));
        _emailText.setText(GlobalGS.gs(this,"email",""));
        _mobileText.setText(GlobalGS.gs(this,"mobile",""));

        _signupButton = findViewById(R.id.btn_signup);
        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

    }

    /**
     * The button is disabled for the duration so a second tap cannot start another save.
     * onSignupSuccess and onSignupFailed both enable it again.
     */
    public void signup() {
        if (!validate()) {
            onSignupFailed();
            return;
        }
        _signupButton.setEnabled(false);

        progressDialog = GlobalSettings.ProgressOpen(this);

        // The values read here are those left after validate, so an e-mail that failed the pattern
        // is sent as "-".
        FirestoreDB.UsersUpdate(
                _nameText.getText().toString(),
                _emailText.getText().toString(),
                _mobileText.getText().toString(),
                GlobalSettings.GetAppVersion(this)
        );


        // onSignupSuccess runs as soon as the UsersUpdate call returns, because the code takes no
        // result or callback from it.
        onSignupSuccess();
    }

    /**
     * Re-reads the fields, not values passed in, so what is stored locally matches what was sent
     * to UsersUpdate.
     */
    public void onSignupSuccess() {
        String name = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String mobile = _mobileText.getText().toString();
        GlobalGS.ss(this,"name",name);
        GlobalGS.ss(this,"email",email);
        GlobalGS.ss(this,"mobile",mobile);
        GlobalSettings.ProgressClose(this, progressDialog);
        _signupButton.setEnabled(true);
        // RESULT_OK with no data tells a caller that used startActivityForResult that the profile
        // was saved.
        this.setResult(RESULT_OK, null);
        GlobalSettings.Toast("Your profiel has been updated",this);
        finish();
    }

    /**
     * Closes whatever dialog progressDialog currently holds; signup calls this before any dialog
     * of its own is opened.
     */
    public void onSignupFailed() {
        GlobalSettings.ProgressClose(this, progressDialog);
        GlobalSettings.Toast("Signup fialed",this);
        _signupButton.setEnabled(true);
    }

    EditText _nameText;
    EditText _emailText;
    EditText _mobileText;

    /**
     * Checks every field instead of stopping at the first failure, so all errors are shown
     * together. Only name and mobile can make the result false. Examples: name "ab" fails and
     * "Ali" passes; mobile "1234567890" (10 chars) fails, and any 11 to 14 character value passes,
     * because only length is checked.
     */
    public boolean validate() {
        boolean valid = true;

        String name = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String mobile = _mobileText.getText().toString();

        if (name.isEmpty() || name.length() < 3) {
            _nameText.setError("at least 3 characters");
            valid = false;
        } else {
            _nameText.setError(null);
        }


        // An invalid e-mail is not an error; it is replaced by a placeholder
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // The field is overwritten with "-", and valid is left untouched, so "abc" becomes "-"
            // and the profile still saves.
            _emailText.setText("-");
        } else {
            _emailText.setError(null);
        }

        if (mobile.isEmpty() || mobile.length() < 11 || mobile.length() > 14) {
            _mobileText.setError("between 11 and 14 numeric characters");
            valid = false;
        } else {
            _mobileText.setError(null);
        }

        return valid;
    }

    /**
     * Fires an ACTION_VIEW intent for a fixed web URL, so the system picks whichever app handles
     * such links.
     */
    public void OpenEasyPaisa(View view) {
        String easypaisa_url="https://play.google.com/store/apps/details?id=pk.com.telenor.phoenix";
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(easypaisa_url)));
    }
}
