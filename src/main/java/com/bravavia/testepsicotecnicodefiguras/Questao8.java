/*
 * Runs question 8: it takes the running score from the "nota" extra, scores the alternative picked
 * when Avançar is tapped against the one with id altCorreta, colours the answers and plays a right
 * or wrong sound. After 1.6 s it hands the score to Questao9 and finishes. The descriptors, player
 * and score made in onCreate are shared by the click listener and the delayed task, which releases
 * them. onStop and onRestart together send the user to MainActivity when the screen comes back
 * from the background.
 */
package com.bravavia.testepsicotecnicodefiguras;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Questao8 extends Activity {

    //Intent Variables
    Intent i;

    //Tempo para ir para a proxima questao
    private static int TIME_QUEST = 1600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questao8);
        //Ads Banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Sons
        final AssetFileDescriptor afdCorreto = getResources().openRawResourceFd(R.raw.correto);
        final AssetFileDescriptor afdIncorreto = getResources().openRawResourceFd(R.raw.incorreto);
        final MediaPlayer mpResultado = new MediaPlayer();
        //Recebe o valor da pontuação
        final Classificador nota = new Classificador();
        nota.setPontuacao(getIntent().getExtras().getInt("nota"));
        //Avançar
        ImageButton btnAvanca = (ImageButton) findViewById(R.id.bAvancar);

        btnAvanca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pega id do radioGroup
                RadioGroup rd = (RadioGroup) findViewById(R.id.rgAlternativa);
                final RadioButton altCorreta = (RadioButton) findViewById(R.id.altCorreta);
                // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById finds
                // no view, so checked is null.
                final RadioButton checked = (RadioButton) findViewById(rd.getCheckedRadioButtonId());
                //Se não for marcada nenhuma alternativa
                try {
                    // Only probes checked: on null the call throws, the toast asks for a choice
                    // and the button stays enabled for another try.
                    checked.getId();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.sEscolha), Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabling before scoring keeps a second tap from adding to the score again or
                // setting a second data source on the same player.
                v.setEnabled(false); //Uma resposta por questão
                if (checked.getId() == altCorreta.getId()) {
                    nota.incrementar(); //Incrementa Nota
                    //Som Acerto
                    try {
                        mpResultado.setDataSource(afdCorreto.getFileDescriptor(), afdCorreto.getStartOffset(), afdCorreto.getLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    //Som erro
                    try {
                        mpResultado.setDataSource(afdIncorreto.getFileDescriptor(), afdIncorreto.getStartOffset(), afdIncorreto.getLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //Cor das respostas
                //Para a alternativa marcada
                checked.setTextColor(getResources().getColor(R.color.vermelho));
                //Para a alternativa correta
                altCorreta.setTextColor(getResources().getColor(R.color.verde));
                //Inicar El som correspondente
                mpResultado.prepareAsync();
                mpResultado.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });

                //Intervalo para ir para a proxima questao
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The score travels on under the same "nota" key this screen read.
                        Intent q9 = new Intent(Questao8.this, Questao9.class);
                        q9.putExtra("nota", nota.getPontuacao());
                        startActivity(q9);
                        // The player and both descriptors are freed only here, so the sound can
                        // play out during the wait.
                        mpResultado.release();
                        try {
                            afdCorreto.close();
                            afdIncorreto.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }, TIME_QUEST);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The intent is only built here; onRestart is what starts it.
        i = new Intent(this, MainActivity.class);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop runs before every onRestart, so i is set and a return from the background opens
        // MainActivity.
        startActivity(i);
    }
}
