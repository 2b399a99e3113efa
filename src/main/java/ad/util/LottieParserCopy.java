/*
 * Static helpers that feed a JsonReader through Lottie's KeyframesParser with a chosen value
 * parser and scale factor, then wrap the resulting keyframe list in the matching animatable value.
 * parseKeyframes is the shared path, with a fixed factor of 1.0. The scale and size methods call
 * KeyframesParser directly so they can pass Utils.dpScale(). The reader is consumed from its
 * current position, and any IOException from it propagates to the caller.
 */
package ad.util;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.KeyframesParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.List;

/**
 * Uncalled hand copies of Lottie's parser helpers, moved out of AdUtils unchanged.
 */
public final class LottieParserCopy {

    /**
     * The composition is passed through to KeyframesParser unchanged, and the factor of 1.0 leaves
     * each parsed value as written in the JSON.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader jsonReader, LottieComposition composition, ValueParser<T> valueParser) throws IOException {
        return KeyframesParser.parse(jsonReader, composition, 1.0f, valueParser);
    }

    public static AnimatableColorValue parseAnimatableFloat(JsonReader jsonReader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parseKeyframes(jsonReader, composition, ColorParser.INSTANCE));
    }

    public static AnimatableFloatValue parseAnimatableScale(JsonReader jsonReader, LottieComposition composition) throws IOException {
        // Scale values are multiplied by Utils.dpScale(). The float and integer parsers use a
        // factor of 1.
        return parseAnimatableScaleValue(jsonReader, composition, true);
    }

    /**
     * With isDp false the factor is 1f, which matches parseKeyframes. With isDp true a JSON value
     * of 10 becomes 10 × dpScale, for example 30 at a scale of 3.
     */
    public static AnimatableFloatValue parseAnimatableScaleValue(JsonReader jsonReader, LottieComposition composition, boolean isDp) throws IOException {
        return new AnimatableFloatValue(KeyframesParser.parse(jsonReader, composition, isDp ? Utils.dpScale() : 1f, FloatParser.INSTANCE));
    }

    /**
     * Sizes always take the dp factor, and PointFParser multiplies both x and y by it.
     */
    public static AnimatablePointValue parseAnimatableSize(JsonReader jsonReader, LottieComposition composition) throws IOException {
        return new AnimatablePointValue(KeyframesParser.parse(jsonReader, composition, Utils.dpScale(), PointFParser.INSTANCE));
    }

    public static AnimatableIntegerValue parseAnimatableInteger (JsonReader jsonReader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(parseKeyframes(jsonReader, composition, IntegerParser.INSTANCE));
    }
}
