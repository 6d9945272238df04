/*
 * Shows the start layout and waits for a tap on its button, which is the only way this screen
 * moves on.
 */
package com.bravavia.testepsicotecnicodefiguras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen. Its button starts the test at Questao1 with a score of 0 in "nota".
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Iniciar
        Button btnIniciar = (Button) findViewById(R.id.bIniciar);
        btnIniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent q1 = new Intent(MainActivity.this, Questao1.class);
                // Each question screen reads "nota" from its extras and adds to it, so the chain
                // needs this explicit starting value.
                q1.putExtra("nota", 0);
                startActivity(q1);
            }
        });
    }
}
