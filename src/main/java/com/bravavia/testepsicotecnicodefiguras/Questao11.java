/*
 * Runs the eleventh question screen, with a banner ad only. The running score comes from the
 * "nota" extra; pressing advance with an alternative selected disables the button, updates the
 * score when the correct alternative was chosen, colors the options and plays a right or wrong
 * sound. 1600 ms later it starts Questao12 with the score, releases the sound resources and
 * finishes. Returning from the background after onStop opens MainActivity.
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

public class Questao11 extends Activity {

    //Intent Variables
    Intent i;

    //Tempo para ir para a proxima questao
    private static int TIME_QUEST = 1600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questao11);
        //Ads Banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Sons
        final AssetFileDescriptor afdCorreto = getResources().openRawResourceFd(R.raw.correto);
        // Both sounds are opened up front because the needed one is known only after grading; the
        // delayed runnable closes both.
        final AssetFileDescriptor afdIncorreto = getResources().openRawResourceFd(R.raw.incorreto);
        // One player per screen, given a single data source since the button disables itself
        // before grading.
        final MediaPlayer mpResultado = new MediaPlayer();
        //Recebe o valor da pontuação
        final Classificador nota = new Classificador();
        // getExtras() is dereferenced directly, so the screen must be started with the "nota"
        // extra.
        nota.setPontuacao(getIntent().getExtras().getInt("nota"));
        //Avançar
        ImageButton btnAvanca = (ImageButton) findViewById(R.id.bAvancar);

        btnAvanca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pega id do radioGroup
                RadioGroup rd = (RadioGroup) findViewById(R.id.rgAlternativa);
                final RadioButton altCorreta = (RadioButton) findViewById(R.id.altCorreta);
                // No selection gives id -1, and findViewById(-1) returns null here.
                final RadioButton checked = (RadioButton) findViewById(rd.getCheckedRadioButtonId());
                //Se não for marcada nenhuma alternativa
                try {
                    // Null probe: with no selection this throws, the catch shows the "choose"
                    // toast and returns before the button is disabled.
                    checked.getId();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.sEscolha), Toast.LENGTH_LONG).show();
                    return;
                }
                // After this a second press cannot re-grade or change the score.
                v.setEnabled(false); //Uma resposta por questão
                // The right alternative is the view with id altCorreta; green is applied after
                // red, so a correct pick ends up green.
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
                // onPrepared starts the sound once asynchronous preparation ends.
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
                        // Passes the score including any change from this click.
                        Intent q12 = new Intent(Questao11.this, Questao12.class);
                        q12.putExtra("nota", nota.getPontuacao());
                        startActivity(q12);
                        // Release happens TIME_QUEST ms after the click, which bounds how long the
                        // sound can play.
                        mpResultado.release();
                        try {
                            afdCorreto.close();
                            afdIncorreto.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Finishing keeps this answered question out of back navigation.
                        finish();
                    }
                }, TIME_QUEST);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Since onRestart only follows onStop, i is set whenever onRestart uses it.
        i = new Intent(this, MainActivity.class);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this stopped screen sends the user to MainActivity.
        startActivity(i);
    }
}
