package net.ralvodor.sun_panels.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandlerUtil;
import net.ralvodor.sun_panels.energy.ExtractOnlyEnergyHandler;
import net.ralvodor.sun_panels.energy.PanelEnergyHandler;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;
import net.ralvodor.sun_panels.registry.SPRegistries;

/**
 * The solar panel's server-side state: {@link #skyState}, {@link #currentOutput}, the internal
 * {@link #energy} buffer, and the push to neighbors. Also the {@link MenuProvider} that backs
 * {@link SolarPanelMenu}, having the live values stream out through a {@link ContainerData}.
 */
public class SolarPanelBlockEntity extends BlockEntity implements MenuProvider {
    /** Sky states, synced to the menu through {@link ContainerData}. */
    public static final int SKY_BLOCKED = 0;
    public static final int SKY_DARK = 1;
    public static final int SKY_SUN = 2;

    private static final Direction[] DIRECTIONS = Direction.values();
    /** Ticks between sky checks. */
    private static final int SKY_CHECK_INTERVAL = 20;

    private final SolarTier tier;
    private final PanelEnergyHandler energy;
    /** The extract-only view exposed to neighbors. */
    private final EnergyHandler exposed;
    private final ContainerData menuData;

    /** Not saved. */
    private int skyCheckCountdown;
    private int currentOutput;
    private int skyState = SKY_BLOCKED;

    /** Per-side capability caches, created on the first push. */
    private BlockCapabilityCache<EnergyHandler, Direction>[] outputs;

    public SolarPanelBlockEntity(BlockPos pos, BlockState state) {
        super(SPRegistries.SOLAR_PANEL_BE.get(), pos, state);
        this.tier = state.getBlock() instanceof SolarPanelBlock solarBlock ? solarBlock.tier() : SolarTier.BASIC;
        this.energy = new PanelEnergyHandler(tier.capacity(), this::setChanged);
        this.exposed = new ExtractOnlyEnergyHandler(energy);
        // Staggers sky checks between panels by position.
        this.skyCheckCountdown = Math.floorMod(pos.hashCode(), SKY_CHECK_INTERVAL);
        this.menuData = new ContainerData() {
            @Override
            public int get(int index) {
                // Indices 0-7 are fixed slots. Reordering them changes which value each menu index
                // receives, and getCount must match.
                return switch (index) {
                    case 0 -> energy.getEnergy();
                    case 1 -> energy.getCapacity();
                    case 2 -> currentOutput;
                    case 3 -> tier.generation();
                    case 4 -> skyState;
                    // The screen indexes its TIER_KEYS by this ordinal, so SolarTier order and
                    // those keys must stay aligned.
                    case 5 -> tier.ordinal();
                    // A data slot reaches the client as a short, so the buffer's values above
                    // 32767 send their upper 16 bits here; the menu joins the halves.
                    case 6 -> energy.getEnergy() >> 16;
                    case 7 -> energy.getCapacity() >> 16;
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
                // Read-only snapshot of server-owned state.
            }

            @Override
            public int getCount() {
                return 8;
            }
        };
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SolarPanelBlockEntity panel) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Brightness is sampled only every SKY_CHECK_INTERVAL ticks. Between checks the last
        // currentOutput is generated every tick.
        if (--panel.skyCheckCountdown <= 0) {
            panel.skyCheckCountdown = SKY_CHECK_INTERVAL;
            panel.refreshSky(level, pos);
        }
        // Generation runs before the push, so energy made this tick can leave on the same tick.
        panel.energy.generate(panel.currentOutput);
        panel.pushEnergy(serverLevel, pos);
    }

    private void refreshSky(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        // Sky access is tested on the block above the panel. Without it, output is 0 and
        // brightness is never read.
        if (!level.canSeeSky(above)) {
            this.skyState = SKY_BLOCKED;
            this.currentOutput = 0;
            return;
        }
        this.currentOutput = SolarMath.output(tier.generation(), level.getEffectiveSkyBrightness(above));
        // A visible sky at or below NIGHT_LEVEL yields SKY_DARK rather than SKY_BLOCKED.
        this.skyState = currentOutput > 0 ? SKY_SUN : SKY_DARK;
    }

    /** Pushes stored energy into neighboring energy handlers on all sides. */
    private void pushEnergy(ServerLevel level, BlockPos pos) {
        int available = energy.getEnergy();
        // With an empty buffer, both cache creation and the push are skipped.
        if (available <= 0) {
            return;
        }
        if (outputs == null) {
            // Caches are built on the first push that has energy. Each one queries the neighbor's
            // face opposite the push direction and stays valid while this entity is not removed.
            outputs = new BlockCapabilityCache[DIRECTIONS.length];
            for (Direction direction : DIRECTIONS) {
                outputs[direction.ordinal()] = BlockCapabilityCache.create(
                    Capabilities.Energy.BLOCK,
                    level,
                    pos.relative(direction),
                    direction.getOpposite(),
                    () -> !isRemoved(),
                    () -> { });
            }
        }
        for (Direction direction : DIRECTIONS) {
            EnergyHandler target = outputs[direction.ordinal()].getCapability();
            if (target == null) {
                continue;
            }
            // Sides are served in Direction order, so earlier sides get first pick. available
            // shrinks only by what each move actually transferred.
            available -= EnergyHandlerUtil.move(energy, target, available, null);
            if (available <= 0) {
                return;
            }
        }
    }

    /** Drops the capability caches. */
    @Override
    public void setRemoved() {
        super.setRemoved();
        // With outputs null, any later push creates fresh caches.
        outputs = null;
    }

    public SolarTier getTier() {
        return tier;
    }

    public EnergyHandler getExposedEnergy() {
        return exposed;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Only the buffer is saved. Sky state and output are recomputed at the first sky check
        // after load.
        energy.serialize(output);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        energy.deserialize(input);
    }

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new SolarPanelMenu(containerId, inventory, this, menuData);
    }
}
