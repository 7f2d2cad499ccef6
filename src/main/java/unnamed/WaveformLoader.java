/*
 * Turns an audio file or app asset into a waveform of columnSize values for display. Each loader
 * first decodes with SoundFile; if that yields null, no frames, or any Exception, it logs and
 * returns WaveformExtractor's result instead, letting that call's exceptions reach the caller.
 * normalizeAndSmooth trims edge frames whose gain is exactly 210, resamples, caps at 255, cuts the
 * range at histogram thresholds, maps it onto 0..1 and averages neighbours.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.midavik.video.videoeditor.starvlog.vlogstar.data.audio.soundarrayextractor.soundfile.SoundFile;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.UnsupportedAudioFileFormatException;

import java.io.IOException;
import java.io.InputStream;

public class WaveformLoader {

    /**
     * Exceptions from the extractor are not caught here, so they escape loadWaveform even from its
     * catch block.
     */
    private float[] decodeFallback(String path, long clipDuration, int columnSize)
            throws IOException, UnsupportedAudioFileFormatException {
        WaveformExtractor extractor = new WaveformExtractor();
        return extractor.extractFromFile(path, clipDuration, columnSize);
    }

    /**
     * Загрузка массива значений для вывода аудио роликов.
     *
     * @param path Путь к файлу.
     * @param clipDuration Длительность клипа.
     * @param columnSize Желаемый размер звуковой дорожки.
     * @return Массив значений (напр. столбцов).
     * @throws IOException
     * @throws UnsupportedAudioFileFormatException
     */
    public float[] loadWaveform(String path, long clipDuration, int columnSize) throws IOException, UnsupportedAudioFileFormatException {
        try {
            SoundFile soundFile
                    = SoundFile.fromFile(path, new AcceptAllListener(this));
            // Zero frames goes to the fallback rather than into normalizeAndSmooth.
            if (soundFile != null && soundFile.getNumFrames() != 0) {
                return normalizeAndSmooth(soundFile.getFrameGains(),
                        soundFile.getNumFrames(), columnSize);
            } else {
                return decodeFallback(path, clipDuration, columnSize);
            }
        } catch (final Exception e) {
            Logger.warning(e);
            // Covers failures in normalizeAndSmooth as well as in decoding.
            return decodeFallback(path, clipDuration, columnSize);

        }
    }

    private float[] decodeFallbackAsset(String path, AssetManager assets, long clipDuration, int columnSize)
            throws IOException, UnsupportedAudioFileFormatException {
        WaveformExtractor extractor = new WaveformExtractor();
        return extractor.extractFromAsset(path, assets, clipDuration, columnSize);
    }

    /**
     * Загрузка массива значений для вывода аудио роликов. Поиск клипа выполняется в ассетсах.
     *
     * @param path Путь к файлу.
     * @param clipDuration Длительность клипа.
     * @param columnSize Желаемый размер звуковой дорожки.
     * @return Массив значений (напр. столбцов).
     * @throws IOException
     * @throws UnsupportedAudioFileFormatException
     */
    public float[] loadWaveformAsset(String path, AssetManager assets, long clipDuration, int columnSize) throws IOException, UnsupportedAudioFileFormatException {
        // Both are closed before the catch block runs; openFd throws for assets stored compressed,
        // which also lands in the fallback.
        try (InputStream stream = assets.open(path);
             AssetFileDescriptor fd = assets.openFd(path)) {
            // The descriptor's length is passed as the stream size.
            SoundFile soundFile
                    = SoundFile.fromStream(
                    stream, Long.valueOf(fd.getLength()), new ContinueProgressListener(this));
                if (soundFile != null && soundFile.getNumFrames() != 0) {
                    return normalizeAndSmooth(soundFile.getFrameGains(),
                            soundFile.getNumFrames(), columnSize);
                } else {
                    return decodeFallbackAsset(path, assets, clipDuration, columnSize);
                }
        } catch (Exception e) {
            Logger.warning(e);
            return decodeFallbackAsset(path, assets, clipDuration, columnSize);
        }
    }

    private float[] normalizeAndSmooth(
            int[] frameGainsOrig, int numFramesOrig, int columnSize) {
        int scaleLow, scaleHigh;

        // Top of the scaled range and index of the last histogram bucket.
        int mSingleDecodeValFixed = 255;

        // Нормализация значений
        int stPos = 0;
        // If every frame equals 210, stPos ends at numFramesOrig and endPos at 0, so nothing is
        // sampled and the resampled columns are all 0.
        while (stPos < numFramesOrig
                && frameGainsOrig[stPos] == 210) {
            stPos++;
        }

        int endPos = numFramesOrig;
        while (endPos > 0
                && frameGainsOrig[endPos - 1] == 210) {
            endPos--;
        }

        // A negative size asks for one column per frame up to endPos, leading trimmed frames
        // included in the count.
        if (columnSize < 0) {
            columnSize = endPos;
        }

        float[] gainsTmp = resampleSamples(frameGainsOrig, stPos,
                endPos,
                columnSize);

        float maxGain1 = 0;
        for (int i = 0; i < columnSize; i++) {
            if (gainsTmp[i] > maxGain1) {
                maxGain1 = gainsTmp[i];
            }
        }
        // Only peaks above 255 are scaled down; quieter audio keeps its values.
        if (maxGain1 > mSingleDecodeValFixed) {
            for (int i = 0; i < columnSize; i++) {
                gainsTmp[i] *= ((float) mSingleDecodeValFixed) / maxGain1;
            }
        }

        int lim = mSingleDecodeValFixed + 1;
        // One bucket per whole gain 0..255, with values clamped into that range.
        int[] histogram = new int[lim];
        maxGain1 = 0;
        for (int i = 0; i < columnSize; i++) {
            int ig = (int) gainsTmp[i];
            if (ig < 0) {
                ig = 0;
            }
            if (ig > (lim - 1)) {
                ig = lim - 1;
            }
            if (ig > maxGain1) {
                maxGain1 = ig;
            }
            histogram[ig]++;
        }

        // Нижняя граница: накопленная сумма гистограммы достигает 1/20 столбцов
        float nonSilence = 1;
        // Walks up from bucket 1 until at least a twentieth of the columns are counted; scaleLow
        // lands one past that bucket. Example: 200 columns need 10; below 20 columns the loop
        // never runs and scaleLow is 1.
        int counted = 0;
        while (nonSilence < (mSingleDecodeValFixed - 0) &&
                counted < (columnSize / 20)) {
            counted += histogram[(int) nonSilence];
            nonSilence++;
        }
        scaleLow = (int) nonSilence;

        // Верхняя граница: накопленная сумма сверху достигает 1/100 столбцов
        nonSilence = maxGain1;
        // Walks down from the peak until a hundredth of the columns are counted, stopping at 2;
        // below 100 columns scaleHigh is the peak itself.
        counted = 0;
        while (nonSilence > 2 &&
                counted < (columnSize / 100)) {
            counted += histogram[(int) nonSilence];
            nonSilence--;
        }
        scaleHigh = (int) nonSilence;

        for (int i = 0; i < columnSize; i++) {
            // Example: scaleLow 10, scaleHigh 200 and gain 105 give 95 / 190 = 0.5; values outside
            // the band clamp to 0 or 1.
            gainsTmp[i] = (gainsTmp[i] - scaleLow) / (scaleHigh - scaleLow);
            if (gainsTmp[i] < 0.0) {
                gainsTmp[i] = 0.0f;
            }
            if (gainsTmp[i] > 1.0) {
                gainsTmp[i] = 1.0f;
            }
        }

        // Сглаживание
        float[] gainsTmpOr = gainsTmp.clone();

        // Averages read the untouched copy, so a smoothed column never feeds into its neighbour.
        for (int i = 0; i < columnSize; i++) {
            if (i==0) {
                gainsTmp[i] = (gainsTmpOr[i] + gainsTmpOr[i+1]) / 2;
            } else if (i==(columnSize -1)) {
                gainsTmp[i] = (gainsTmpOr[i] + gainsTmpOr[i-1]) / 2;
            } else {
                gainsTmp[i] = (gainsTmpOr[i-1] + gainsTmpOr[i] + gainsTmpOr[i+1]) / 3;
            }
            // Lifts the floor: 0 becomes about 0.0099 while 1 stays 1.
            gainsTmp[i] = (gainsTmp[i] + 0.01f) / 1.01f;
        }

        return gainsTmp;
    }

    /**
     * Выборка до {@code outputSamples} значений из входного массива,
     * начиная с {@code offset} и не дальше {@code end}.
     *
     * @param input
     *            Входной массив значений.
     * @param offset
     *            Позиция, с которой начинается чтение.
     * @param end
     *            Позиция, до которой идет чтение (не включая).
     * @param outputSamples
     *            желаемая длина для выходного массива.
     * @return выходной массив длины {@code outputSamples}.
     */
    private float[] resampleSamples(int[] input, int offset, int end,
                                         int outputSamples) {
        // Takes the input at whole positions stepping by (end - offset) / outputSamples. Example:
        // offset 0, end 10 and 4 outputs step by 2.5 and read 0, 2, 5, 7; a shorter input repeats
        // values, and offset >= end leaves all zeros.
        float[] output = new float[outputSamples];

        float posIn = offset;
        int nextOut = 0;
        while (posIn < end) {
            int nextIn = (int) posIn;
            // Stops float rounding from producing one sample too many.
            if (nextOut >= outputSamples) {
                break;
            }
            output[nextOut] = input[nextIn];
            nextOut++;
            posIn += ((float) (end - offset)) / outputSamples;
        }

        return output;
    }

}
