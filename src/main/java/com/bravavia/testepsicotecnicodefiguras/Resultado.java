package com.bravavia.testepsicotecnicodefiguras;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Result screen: shows how many of the 15 questions were right, from the "nota" extra.
 */
public class Resultado extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        //Mostra a nota final
        TextView tvResultado = (TextView) findViewById(R.id.tvResultado);
        tvResultado.setText(getString(R.string.sResultado, getIntent().getExtras().getInt("nota")));
    }
}
