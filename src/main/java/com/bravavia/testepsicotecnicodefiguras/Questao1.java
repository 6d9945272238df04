/*
 * Runs one multiple-choice question screen. It loads a banner ad and an interstitial ad, reads the
 * running score from the launching intent's "nota" extra, and waits for the advance button. A
 * click with an alternative selected locks the button, updates the score when the choice is the
 * correct one, colors the answers and plays a matching sound. 1600 ms later it opens Questao2 with
 * the score, releases the sound resources and finishes itself. The onStop and onRestart pair sends
 * the user to MainActivity when this screen returns from the background.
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

public class Questao1 extends Activity {

	//Intent Variables
    Intent i;

    //Ads Variables
    private InterstitialAd mInterstitialAd;
    /**
     * Delay in milliseconds given to postDelayed; with 1600 the next question opens about 1.6
     * seconds after a valid click.
     */
    private static int TIME_QUEST = 1600;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questao1);
        //Ads Banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Ads Interstitial
        mInterstitialAd = new InterstitialAd(this);
        // The unit id comes from the string resource idinteresticial, which Questao10 also reads.
        mInterstitialAd.setAdUnitId(getString(R.string.idinteresticial));
        AdRequest interstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitial);
        // Showing happens inside onAdLoaded, so the interstitial appears as soon as its load
        // completes, whatever the user is doing on the question.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The log and the toast run only when isLoaded() reports false inside this
                // callback. Otherwise the ad is shown.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Toast.makeText(getApplicationContext(), "Não carregado", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
               // A failed load only reaches the base AdListener; nothing is retried, and the
               // question works the same without the interstitial.
               super.onAdFailedToLoad(errorCode);

            }
        });

        //Sons
        final AssetFileDescriptor afdCorreto = getResources().openRawResourceFd(R.raw.correto);
        // Both sounds are opened before any answer exists, because the click handler only knows
        // which one it needs after grading; both stay open until the delayed runnable closes them.
        final AssetFileDescriptor afdIncorreto = getResources().openRawResourceFd(R.raw.incorreto);
        // One player serves the whole screen and receives a single data source, since the button
        // disables itself before setDataSource is reached.
        final MediaPlayer mpResultado = new MediaPlayer();
        //Recebe o valor da pontuação
        final Classificador nota = new Classificador();
        // The score arrives as the int extra "nota" from the previous screen; getExtras() is
        // dereferenced directly, so this screen must be launched with extras.
        nota.setPontuacao(getIntent().getExtras().getInt("nota"));
        //Avançar
        ImageButton btnAvanca = (ImageButton) findViewById(R.id.bAvancar);

        btnAvanca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pega id do radioGroup
                RadioGroup rd = (RadioGroup) findViewById(R.id.rgAlternativa);
                final RadioButton altCorreta = (RadioButton) findViewById(R.id.altCorreta);
                // getCheckedRadioButtonId returns -1 when nothing is selected, and
                // findViewById(-1) yields null, so checked is null in that case.
                final RadioButton checked = (RadioButton) findViewById(rd.getCheckedRadioButtonId());
                //Se não for marcada nenhuma alternativa
                try {
                    // A null probe only: with no selection this throws, the catch shows the
                    // "choose" toast and returns before the button is disabled, so the user can
                    // select and press again.
                    checked.getId();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.sEscolha), Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabling before grading means a second press cannot run this handler again, so
                // the score changes at most once per question.
                v.setEnabled(false); //Uma resposta por questão
                // Correctness is decided by view id: the right alternative carries id altCorreta.
                // The chosen one is painted red and the correct one green afterwards, so a correct
                // pick ends up green because the green call comes last.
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
                checked.setTextColor(getResources().getColor(R.color.red));
                //Para a alternativa correta
                altCorreta.setTextColor(getResources().getColor(R.color.green));
                //Inicar El som correspondente
                mpResultado.prepareAsync();
                // Preparation runs asynchronously; when it completes, onPrepared starts playback
                // without blocking the click handler.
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
                        // The score read here already includes any change made in this click,
                        // since the runnable runs TIME_QUEST ms later on the main thread.
                        Intent q2 = new Intent(Questao1.this, Questao2.class);
                        q2.putExtra("nota", nota.getPontuacao());
                        startActivity(q2);
                        // Release comes after the next screen is started, so the sound gets up to
                        // TIME_QUEST ms to play before the player is torn down.
                        mpResultado.release();
                        try {
                            afdCorreto.close();
                            afdIncorreto.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Finishing removes this answered question, so going back from Questao2
                        // does not return here.
                        finish();
                    }
                }, TIME_QUEST);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onRestart only follows an onStop, so i is always assigned before onRestart reads it.
        i = new Intent(this, MainActivity.class);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this stopped screen launches MainActivity on top of it instead of resuming
        // the question.
        startActivity(i);
    }
}
