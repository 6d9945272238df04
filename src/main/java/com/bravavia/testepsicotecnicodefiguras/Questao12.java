/*
 * Runs the twelfth question screen, with a banner ad only. It reads the running score from the
 * "nota" extra; pressing advance with an alternative selected disables the button, updates the
 * score for the correct choice, colors the options and plays a right or wrong sound. After 1600 ms
 * it opens Questao13 with the score, frees the player and sound descriptors and finishes. Coming
 * back from the background after onStop opens MainActivity.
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

public class Questao12 extends Activity {

    /**
     * Target intent for onRestart, built in onStop.
     */
    Intent i;

    /**
     * Feedback delay in milliseconds; 1600 means Questao13 opens about 1.6 seconds after
     * answering.
     */
    private static int TIME_QUEST = 1600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questao12);
        //Ads Banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Sons
        final AssetFileDescriptor afdCorreto = getResources().openRawResourceFd(R.raw.correto);
        // Both sound descriptors are open from creation until the delayed runnable closes them.
        final AssetFileDescriptor afdIncorreto = getResources().openRawResourceFd(R.raw.incorreto);
        // A single player, given one data source because the button disables itself before
        // grading.
        final MediaPlayer mpResultado = new MediaPlayer();
        //Recebe o valor da pontuação
        final Classificador nota = new Classificador();
        // The "nota" extra must be present, since getExtras() is used unchecked.
        nota.setPontuacao(getIntent().getExtras().getInt("nota"));
        //Avançar
        ImageButton btnAvanca = (ImageButton) findViewById(R.id.bAvancar);

        btnAvanca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pega id do radioGroup
                RadioGroup rd = (RadioGroup) findViewById(R.id.rgAlternativa);
                final RadioButton altCorreta = (RadioButton) findViewById(R.id.altCorreta);
                // With nothing selected the id is -1 and this lookup returns null.
                final RadioButton checked = (RadioButton) findViewById(rd.getCheckedRadioButtonId());
                //Se não for marcada nenhuma alternativa
                try {
                    // Null probe: with no selection this throws, the toast is shown and the
                    // handler returns, leaving the button usable.
                    checked.getId();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.sEscolha), Toast.LENGTH_LONG).show();
                    return;
                }
                // Ensures the score is updated at most once for this question.
                v.setEnabled(false); //Uma resposta por questão
                // Id equality with altCorreta marks a correct answer; green is applied after red,
                // so a correct pick ends green.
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
                // Playback begins in onPrepared after asynchronous preparation.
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
                        // The forwarded score already reflects this answer.
                        Intent q13 = new Intent(Questao12.this, Questao13.class);
                        q13.putExtra("nota", nota.getPontuacao());
                        startActivity(q13);
                        // The sound can play for at most TIME_QUEST ms before release.
                        mpResultado.release();
                        try {
                            afdCorreto.close();
                            afdIncorreto.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Keeps this answered question out of back navigation.
                        finish();
                    }
                }, TIME_QUEST);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onRestart only follows onStop, so i is set before onRestart uses it.
        i = new Intent(this, MainActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resuming from the background shows MainActivity instead of this question.
        startActivity(i);
    }
}
