/*
 * Collects feedback text and hands it to a mail app as a message to Constants.ContactEmail, with
 * the app name in the subject; empty input is refused with a toast.
 */
package com.welvobex.BranchMbos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;

/**
 * Feedback form from the Login and Firm drawers. The text goes out as an e-mail to the contact
 * address the splash reply gave (Constants.ContactEmail) through the user's mail app.
 */
public class FeedBackActivity extends AppCompatActivity {
    EditText edtFeedback;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        edtFeedback = (EditText) findViewById(R.id.edtFeedback);
        btnSubmit = (Button) findViewById(R.id.btnSubmitFeedback);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = edtFeedback.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty.
                if (feedback.equals("")) {
                    Toast.makeText(FeedBackActivity.this, "Please enter your feedback.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto
                // links. The address is trimmed before it is put into the URI.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.ContactEmail.trim()));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.appName + " Feedback");
                mailIntent.putExtra(Intent.EXTRA_TEXT, feedback);
                try {
                    startActivity(Intent.createChooser(mailIntent, "Send feedback"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FeedBackActivity.this, "No mail application available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
