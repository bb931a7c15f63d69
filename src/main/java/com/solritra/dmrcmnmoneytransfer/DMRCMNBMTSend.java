/*
 * Send-money entry of this transfer module, opened from DMRCMNHome. For now it only takes the
 * sender's mobile number: a valid 10-digit number becomes the session's sender (read by
 * DMRCMNAddRecipient as CM) and the add-recipient screen opens. It also starts the one-shot
 * location fix that the module's requests send as LT, LG and GAC.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class DMRCMNBMTSend extends DMRCMNBasePage {

    /**
     * Gateway name every request of this module sends as BNKPP. It stays "" until a gateway is
     * chosen for the sender.
     */
    public static String sAPIbankname = "";

    private EditText editSenderMobile;
    private DMRCMNBSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmn_bmt_send);

        editSenderMobile = findViewById(R.id.editSenderMobile);
        Button btnSenderSubmit = findViewById(R.id.btnSenderSubmit);
        session = new DMRCMNBSessionManager(this);

        initLocation();

        btnSenderSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String senderMobile = editSenderMobile.getText().toString().trim();
                if (senderMobile.isEmpty()) {
                    showErrorDialog(DMRCMNBMTSend.this, "Kindly Provide Sender Mobile No.");
                } else if (!senderMobile.matches("\\d{10}")) {
                    showErrorDialog(DMRCMNBMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
                } else {
                    session.setSenderMobile(senderMobile);
                    startActivity(new Intent(DMRCMNBMTSend.this, DMRCMNAddRecipient.class));
                }
            }
        });
    }
}
