// Stand-in for Minecraft's BlockBehaviour: holds only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    /** "block.&lt;namespace&gt;.&lt;name&gt;", from the registry id set on the properties. */
    protected final String descriptionId;

    protected BlockBehaviour(Properties properties) {
        this.descriptionId = "block." + properties.id.replace(':', '.');
    }

    /** Using the block with an empty hand; blocks that do nothing on use pass. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        String id;

        public static Properties of() {
            return new Properties();
        }

        /** The registry id ("namespace:name"), which the block's name is made from. */
        public Properties setId(String id) {
            this.id = id;
            return this;
        }

        // The stand-in neither mines, renders nor plays sounds, so these settings are accepted and not kept.
        public Properties mapColor(MapColor mapColor) {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
