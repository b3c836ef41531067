#!/usr/bin/env bash
# Run by Maven in generate-sources with the JDK's path: unpacks the AARs that Maven listed into the
# class folders, makes R and target/ginrummy.ap_ with Debian's aapt, and builds the game's native
# stand-in with gcc.
set -euo pipefail
jdk=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/native
compile=$(tr ':' '\n' < $t/aars-compile.txt)
res=() packages=() n=0
for aar in $(tr ':' '\n' < $t/aars-test.txt); do
  n=$((n + 1)); dir=$t/aar/$n
  unzip -qo "$aar" -d $dir
  classes=$t/test-classes
  if grep -qxF "$aar" <<< "$compile"; then
    classes=$t/classes
    [ -d $dir/res ] && res+=(-S $dir/res)
    packages+=("$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2)")
  fi
  for jar in $dir/classes.jar $dir/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $classes
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/ginrummy.ap_
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" stubs/game.c -o $t/native/libgame.so
