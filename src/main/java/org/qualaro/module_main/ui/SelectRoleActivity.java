/*
 * Role picker shown before registration: the student card opens RegisterActivity, the teacher card
 * only shows a message that teachers register from the desktop client, and the close icon leaves
 * the screen.
 */
package org.qualaro.module_main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import org.qualaro.module_main.R;
import org.qualaro.module_main.ui.register.RegisterActivity;

public class SelectRoleActivity extends AppCompatActivity {

    private LinearLayout ll_include_title;
    private AppCompatTextView afet_tv_title;
    private ImageView iv_finish;
    private RelativeLayout rl_student_role;
    private RelativeLayout rl_teacher_role;
    private TextView tv_role_teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        initView();
    }

    /**
     * Views are looked up once here, so onCreate must call setContentView first or every
     * findViewById returns null.
     */
    private void initView() {
        iv_finish = findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon just finishes the activity with no result set.
                finish();
            }
        });
        afet_tv_title = findViewById(R.id.afet_tv_title);
        ll_include_title = findViewById(R.id.ll_include_title);
        rl_student_role = findViewById(R.id.rl_student_role);
        tv_role_teacher = findViewById(R.id.tv_role_teacher);
        rl_teacher_role = findViewById(R.id.rl_teacher_role);

        rl_student_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes right after registration starts, so pressing back from
                // registration skips the role picker.
                startActivity(new Intent(SelectRoleActivity.this, RegisterActivity.class));
                finish();
            }
        });

        rl_teacher_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teachers get no navigation: the toast tells them to register from the computer
                // client, and the picker stays open.
                Toast.makeText(SelectRoleActivity.this, "老师身份注册请登录电脑端操作", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
