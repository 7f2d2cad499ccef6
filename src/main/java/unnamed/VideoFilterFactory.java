/*
 * Turns a FilterType into a GL filter for the given shader type: each listed effect is built fresh
 * and wrapped in GlFilterWrapper with that shader type, and any value without a case gets a plain
 * SamplerFilter. Only the VHS case uses the project, so the two-argument overload suits every
 * other effect.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

public class VideoFilterFactory {

    public static GlFilter createFilter(FilterType filter, ShaderType shaderType) {
        // Passes a null project, which reaches only VhsFilter.
        return createFilter(filter, shaderType, null);
    }

    public static GlFilter createFilter(FilterType filter, ShaderType shaderType, VideoProject project) {
        // A null filter throws here, before the switch is reached.
        Logger.info("Initialization of the video filter: %s", filter.toString());
        switch (filter) {
            case PERCI:
                return new GlFilterWrapper(shaderType, new PerciFilter());
            case CRIMZ:
                return new GlFilterWrapper(shaderType, new CrimzFilter());
            case TUMBO:
                return new GlFilterWrapper(shaderType, new TumboFilter());
            case HUMID:
                return new GlFilterWrapper(shaderType, new HumidFilter());
            case BLOOP:
                return new GlFilterWrapper(shaderType, new BloopFilter());
            case FILTER_1995:
                return new GlFilterWrapper(shaderType, new Filter1995());
            case INTENSE:
                return new GlFilterWrapper(shaderType, new IntenseFilter());
            case BW:
                return new GlFilterWrapper(shaderType, new BwFilter());
            case LUMI:
                return new GlFilterWrapper(shaderType, new LumiFilter());
            case GRUNGE:
                return new GlFilterWrapper(shaderType, new GrungeFilter());
            case RUNNY:
                return new GlFilterWrapper(shaderType, new RunnyFilter());
            case CHAPLIN:
                return new GlFilterWrapper(shaderType, new ChaplinFilter());
            case VHS:
                // The only case that receives the project.
                return new GlFilterWrapper(shaderType, new VhsFilter(project));
            case DARKO:
                return new GlFilterWrapper(shaderType, new DarkoFilter());
            case WORNE:
                return new GlFilterWrapper(shaderType, new WorneFilter());
            case NADER:
                return new GlFilterWrapper(shaderType, new NaderFilter());
            case SECURITY:
                return new GlFilterWrapper(shaderType, new SecurityFilter());
            case THERMAL:
                return new GlFilterWrapper(shaderType, new ThermalFilter());
            case NIGHT_VIZ:
                return new GlFilterWrapper(shaderType, new NightVizFilter());

        }
        // Reached for any FilterType missing from the switch; the sampler filter gets the shader
        // type alone.
        return new SamplerFilter(shaderType);
    }

}
