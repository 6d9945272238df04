/*
 * Runs the tenth question screen: it loads a banner and an interstitial ad, takes the running
 * score from the "nota" extra and grades the selected alternative when the advance button is
 * pressed. A valid answer disables the button, updates the score if the correct alternative was
 * chosen, colors the options and plays a right or wrong sound. After 1600 ms it opens Questao11
 * with the score, frees the player and sound descriptors and finishes. Coming back from the
 * background after onStop opens MainActivity.
 */
package com.bravavia.testepsicotecnicodefiguras;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Questao10 extends Activity {

    /**
     * Filled in onStop and consumed in onRestart; it holds the intent to MainActivity.
     */
    Intent i;

    /**
     * Milliseconds between a valid answer and the switch to Questao11; 1600 gives 1.6 seconds of
     * feedback.
     */
    private static int TIME_QUEST = 1600;
    //Ads Variable
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questao10);
        //Ads Banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Ads Interstitial
        mInterstitialAd = new InterstitialAd(this);
        // Shares the idinteresticial string resource with Questao1.
        mInterstitialAd.setAdUnitId(getString(R.string.idinteresticial));
        AdRequest interstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitial);
        // The interstitial is shown from onAdLoaded, so it appears right after its load finishes;
        // no failure callback is overridden here.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The else branch runs only when isLoaded() is false within this callback, and
                // then just logs.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        //Sons
        final AssetFileDescriptor afdCorreto = getResources().openRawResourceFd(R.raw.correto);
        // Both sounds are opened before the answer is known and closed together in the delayed
        // runnable.
        final AssetFileDescriptor afdIncorreto = getResources().openRawResourceFd(R.raw.incorreto);
        // A single player per screen; it receives one data source because the button is disabled
        // first.
        final MediaPlayer mpResultado = new MediaPlayer();
        //Recebe o valor da pontuação
        final Classificador nota = new Classificador();
        // Requires the "nota" extra bundle; getExtras() is used without a check.
        nota.setPontuacao(getIntent().getExtras().getInt("nota"));
        //Avançar
        ImageButton btnAvanca = (ImageButton) findViewById(R.id.bAvancar);

        btnAvanca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pega id do radioGroup
                RadioGroup rd = (RadioGroup) findViewById(R.id.rgAlternativa);
                final RadioButton altCorreta = (RadioButton) findViewById(R.id.altCorreta);
                // With no selection getCheckedRadioButtonId returns -1 and findViewById(-1)
                // returns null.
                final RadioButton checked = (RadioButton) findViewById(rd.getCheckedRadioButtonId());
                //Se não for marcada nenhuma alternativa
                try {
                    // Null probe: on no selection this throws, the toast asks the user to choose
                    // and the handler returns with the button still enabled.
                    checked.getId();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.sEscolha), Toast.LENGTH_LONG).show();
                    return;
                }
                // Blocks further presses, so grading and scoring happen once per question.
                v.setEnabled(false); //Uma resposta por questão
                // Matching ids mean the correct alternative was picked. Red is applied to the
                // choice before green to the correct one, so a correct choice ends up green.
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
                // Playback starts from onPrepared once asynchronous preparation finishes.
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
                        // Forwards the score as it stands after this click, including any change
                        // made by incrementar.
                        Intent q11 = new Intent(Questao10.this, Questao11.class);
                        q11.putExtra("nota", nota.getPontuacao());
                        startActivity(q11);
                        // The sound has up to TIME_QUEST ms to play before this release stops it.
                        mpResultado.release();
                        try {
                            afdCorreto.close();
                            afdIncorreto.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Removes this question so back navigation from Questao11 skips it.
                        finish();
                    }
                }, TIME_QUEST);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Assigned on every stop, so onRestart, which only follows onStop, always finds it set.
        i = new Intent(this, MainActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resuming this screen from the background opens MainActivity instead of the question.
        startActivity(i);
    }
}
