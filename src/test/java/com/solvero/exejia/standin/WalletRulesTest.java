package com.solvero.exejia.standin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The wallet rules the wallet jobs rest on, as the backend stand-in applies them (student 1 holds 268.5). */
public class WalletRulesTest {
    private StandInServer server;
    private Row me;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        me = server.state.students().byId(1);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void withdrawalPastTheBalanceIsRefusedAndLeavesIt() throws Exception {
        assertEquals(1, status("schoolSpecial/bankList/getWithdrawals", "studentId", "1", "money", "268.51", "user_bank_id", "1"));
        // another student's card is not a destination
        assertEquals(1, status("schoolSpecial/bankList/getWithdrawals", "studentId", "3", "money", "1", "user_bank_id", "1"));
        assertEquals(268.5, me.d("available_predeposit"), 0.001);
        assertEquals(0, status("schoolSpecial/bankList/getWithdrawals", "studentId", "1", "money", "268.5", "user_bank_id", "1"));
        assertEquals(0, me.d("available_predeposit"), 0.001);
    }

    @Test
    public void payPasswordNoneThenWrongThenPaidOnce() throws Exception {
        assertEquals(12, status("schoolSpecial/bankList/havePayPwd", "studentId", "1"));
        assertEquals(12, status("schoolSpecial/jf/payOrderByWallet", "studentId", "1", "payPwd", "x", "order_sn", "JF201905230900000001"));
        // changing it needs the SMS code first
        assertEquals(1, status("schoolSpecial/bankList/updatePayPwdNew", "studentId", "1", "payPwd", "p1"));
        assertEquals(0, status("schoolSpecial/bankList/insertPayPwdNew", "studentId", "1", "payPwd", "p1"));
        assertEquals(0, status("schoolSpecial/bankList/havePayPwd", "studentId", "1"));
        assertEquals(2, status("schoolSpecial/bankList/queryPayPwdNew", "studentId", "1", "payPwd", "p2"));
        assertEquals(2, status("schoolSpecial/jf/payOrderByWallet", "studentId", "1", "payPwd", "p2", "order_sn", "JF201905230900000001"));
        assertEquals(0, status("schoolSpecial/jf/payOrderByWallet", "studentId", "1", "payPwd", "p1", "order_sn", "JF201905230900000001"));
        assertEquals(1, status("schoolSpecial/jf/payOrderByWallet", "studentId", "1", "payPwd", "p1", "order_sn", "JF201905230900000001"));
        assertEquals(243.5, me.d("available_predeposit"), 0.001);
    }

    @Test
    public void cardsOnlyOnceAndOnlyTheirOwner() throws Exception {
        assertEquals(1, status("schoolSpecial/bankList/addBankCard", "member_id", "1", "card_num", "6222021234567890123", "bank_id", "1",
                "id_card", "370102199803120011", "account_name", "张小明"));
        assertEquals(1, status("schoolSpecial/bankList/delBankCard", "member_id", "3", "id", "1"));
        assertEquals(0, status("schoolSpecial/bankList/delBankCard", "member_id", "1", "id", "1"));
    }

    private int status(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + ".action").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        JsonObject r = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        return r.get("status").getAsInt();
    }
}
